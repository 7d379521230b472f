package app.emoji

import android.text.TextPaint

import androidx.emoji2.text.l_2

import app.config.AppConfig
import app.graphics.GlyphChecker

import kotlin.jvm.internal.p_2

object EmojiSupport {

    /**
     * All emoji checks share this one paint instance.
     */
    val paint = TextPaint()

    fun isEmoji(emoji: String): Boolean {
        if (AppConfig.useEmojiCompat) {
            val emojiCompat = l_2.a()
            p_2.G("Not initialized yet", emojiCompat.d())
            // Only a result of exactly 1 counts as supported; any other value falls through to
            // false.
            if (emojiCompat.e.H(emoji) == 1) return true
        } else {
            // 1. Check the emoji as given
            if (GlyphChecker.hasGlyph(paint, emoji)) return true

            // 2. fallback: for known emojis, try without the variation selector
            if (emoji in emojiVariants) {
                // Removes every U+FE0F in the string, not just a trailing one.
                val fixed = emoji.replace("\uFE0F", "")
                if (GlyphChecker.hasGlyph(paint, fixed)) return true
            }
        }
        return false
    }

    // Emojis that are also checked without their U+FE0F variation selector
    val emojiVariants = listOf(
        "\u2695\uFE0F", // Medical symbol
        "\u2640\uFE0F", // Female symbol
        "\u2642\uFE0F", // Male symbol
        "\u265F\uFE0F", // Chess pawn
        "\u267E\uFE0F"  // Infinity
    )
}
