/*
 * Draws a horizontal divider: a white full-width strip whose padding leaves its inset ends white,
 * with the coloured line of the given thickness inside.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** A full-width line of [thickness], inset by [start] and [end] on a white background. */
@Composable
fun Separator(color: Color, start: Dp = 0.dp, end: Dp = 0.dp, thickness: Dp = 1.dp) {
    // Padding comes after background, so the inset ends show white, not what lies beneath.
    Box(modifier = Modifier.fillMaxWidth().background(Color.White).padding(start = start, end = end)) {
        Box(modifier = Modifier.fillMaxWidth().height(thickness).background(color))
    }
}
