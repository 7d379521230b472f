package app.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.ui.shadow.ScrollEdge

/** A click without the ripple. */
fun Modifier.noRippleClickable(onClick: () -> Unit): Modifier = composed {
    clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = null,
        onClick = onClick,
    )
}

/** Swallows taps, so nothing below an overlay can be clicked. */
fun Modifier.blockClicks(): Modifier = noRippleClickable {}

/** A settings row click; a disabled row ignores taps. */
fun Modifier.clickableRow(enabled: Boolean = true, onClick: () -> Unit): Modifier =
    clickable(enabled = enabled, onClick = onClick)

/**
 * A soft shadow along [edge] of a scrolling area, drawn only while [visible] (content scrolled
 * under that edge).
 */
fun Modifier.scrollShadow(visible: Boolean, edge: ScrollEdge = ScrollEdge.Top): Modifier =
    drawWithContent {
        drawContent()
        if (visible) {
            val height = 6.dp.toPx()
            val top = if (edge == ScrollEdge.Top) 0f else size.height - height
            val colors = listOf(Color.Black.copy(alpha = 0.12f), Color.Transparent)
            drawRect(
                brush = Brush.verticalGradient(
                    colors = if (edge == ScrollEdge.Top) colors else colors.reversed(),
                    startY = top,
                    endY = top + height,
                ),
                topLeft = Offset(0f, top),
                size = Size(size.width, height),
            )
        }
    }
