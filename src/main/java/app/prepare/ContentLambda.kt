package app.prepare

import androidx.compose.runtime.Composable
import app.widget.PatternCanvas

public class ContentLambda(
    public val seed: Long,
    public val startX: Float,
    public val startY: Float,
    public val spacing: Float,
    public val changed: Int,
    public val defaultFlags: Int,
) {
    // Draws PatternCanvas again with the arguments this was built with. changed and
    // defaultFlags are not read.
    @Composable
    operator fun invoke() {
        PatternCanvas(
            seed,
            startX,
            startY,
            spacing,
        )
    }
}
