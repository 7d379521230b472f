/*
 * Takes the sheet's close button content from the shared close icon slot.
 */
package app.copilot

import androidx.compose.runtime.Composable

internal object EmojiScreenSlots {
    val closeIcon: @Composable () -> Unit = MainSlots.CLOSE_ICON
}
