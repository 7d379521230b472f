/*
 * Draws a row of two underlined, clickable legal links with a separator between them. With flag 0
 * the row is drawn directly with the given modifier. Any other flag wraps a new instance built
 * with flag 0 in a text-style override, so the same row renders once under that style.
 */
package app.transition

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp

class LegalLinksContent(val flags: Int,
                        val flag: Int,
                        val modifier: Modifier,
                        val separator: String,
                        val onTermsClick: () -> Unit,
            val onPrivacyClick: () -> Unit,
    ) {

        @Composable
    fun invoke() {
            // Flag selects the path, and the else branch recurses exactly one level because the
            // inner instance is built with flag 0; for example, flag 1 gives the styled wrapper,
            // which then draws the flag 0 row.
            when (flag) {
                0 -> {
                    Row(modifier = modifier) {
                        Text(
                            text = "Terms of Use",
                            modifier = Modifier.clickable(onClick = onTermsClick),
                            textDecoration = TextDecoration.Underline
                        )
                        // The separator is plain text with no click handler, so only the two
                        // labels respond to taps.
                        Text(
                            text = separator
                        )
                        Text(
                            text = "Privacy Policy",
                            modifier = Modifier.clickable(onClick = onPrivacyClick),
                            textDecoration = TextDecoration.Underline
                        )
                    }
                }
                else -> {
                    // Draws the links row with a 14sp near-black text style
                    CompositionLocalProvider(
                        LocalTextStyle provides LocalTextStyle.current.copy(
                            color = Color(0xFF010101),
                            fontSize = 14.sp
                        ),
                        content = { LegalLinksContent(flags, 0, modifier, separator, onTermsClick, onPrivacyClick).invoke() }
                    )
                }
            }

    }
    }
