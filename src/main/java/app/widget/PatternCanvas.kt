package app.widget

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import kotlin.random.Random

/**
 * A decorative dot pattern over the whole area: a grid from ([startX], [startY]) every [spacing]
 * pixels, each dot's strength drawn from [seed], so one seed always gives the same pattern.
 */
@Composable
fun PatternCanvas(seed: Long, startX: Float, startY: Float, spacing: Float) {
    Canvas(Modifier.fillMaxSize()) {
        // A non-positive spacing would never advance.
        if (spacing <= 0f) return@Canvas
        val random = Random(seed)
        var y = startY
        while (y < size.height) {
            var x = startX
            while (x < size.width) {
                drawCircle(Color.Black.copy(alpha = 0.04f + 0.08f * random.nextFloat()), radius = 2f, center = Offset(x, y))
                x += spacing
            }
            y += spacing
        }
    }
}
