/*
 * Renders the text as a 20sp Compose Text, inset horizontally by width dp on each side and 2dp at
 * the bottom; for example, width 16f gives 16dp left and right. A null color falls back to a fixed
 * color.
 */
package app.transition

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class LabelContentLambda(
    val width: Float,
    val color: Color?,
    val text: String,
    val flags: Int
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text(
            text,
            modifier = Modifier
                .padding(horizontal = width.dp)
                .padding(bottom = 2.dp),
            color = color ?: Color(0xFF8E8E93),
            fontSize = 20.sp,
        )
    }
}
