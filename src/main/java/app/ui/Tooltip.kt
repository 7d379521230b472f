/*
 * Draws a speech-bubble tooltip: a dark rounded box of white text with a small triangle above or
 * below it. The enum picks the triangle's side and end. Tooltip stacks arrow and bubble in a
 * column so the arrow touches the bubble's edge. The private shape fills the triangle in the same
 * colour, so the two read as one shape.
 */
package app.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Where a tooltip's arrow points from: the side of the bubble and its end. */
enum class TooltipArrow {
    TopStart,
    TopEnd,
    BottomEnd,
}

/**
 * Shared by the bubble background and the arrow fill; changing only one would show a seam.
 */
private val TooltipColor = Color(0xFF242A46)

/**
 * A dark bubble with [text] and an arrow at [position]; the arrow sits [arrowInset] dp from the
 * bubble's side.
 */
@Composable
fun Tooltip(modifier: Modifier, text: String, position: TooltipArrow, arrowInset: Int = 16) {
    // Only BottomEnd puts the arrow below; TopStart and TopEnd both put it above.
    val top = position != TooltipArrow.BottomEnd
    // TopEnd and BottomEnd both align the arrow to the end.
    val arrowAlignment = if (position == TooltipArrow.TopStart) Alignment.Start else Alignment.End
    Column(modifier = modifier) {
        // The inset pads both sides, so it counts from whichever side the arrow aligns to. It also
        // widens the arrow's slot: the default 16 gives 14 + 2×16 = 46dp.
        if (top) TooltipArrowShape(Modifier.align(arrowAlignment).padding(horizontal = arrowInset.dp), up = true)
        Box(
            modifier = Modifier
                .background(TooltipColor, RoundedCornerShape(8.dp))
                .padding(horizontal = 12.dp, vertical = 8.dp)
        ) {
            Text(text = text, color = Color.White, fontSize = 14.sp, lineHeight = 18.sp)
        }
        if (!top) TooltipArrowShape(Modifier.align(arrowAlignment).padding(horizontal = arrowInset.dp), up = false)
    }
}

@Composable
private fun TooltipArrowShape(modifier: Modifier, up: Boolean) {
    Canvas(modifier = modifier.size(width = 14.dp, height = 7.dp)) {
        // Pointing up, the base runs along the bottom edge and the apex sits at top centre, so the
        // base meets the bubble below it. Pointing down mirrors this, with the base on the top
        // edge.
        val path = Path().apply {
            if (up) {
                moveTo(0f, size.height)
                lineTo(size.width / 2, 0f)
                lineTo(size.width, size.height)
            } else {
                moveTo(0f, 0f)
                lineTo(size.width / 2, size.height)
                lineTo(size.width, 0f)
            }
            close()
        }
        drawPath(path, TooltipColor)
    }
}
