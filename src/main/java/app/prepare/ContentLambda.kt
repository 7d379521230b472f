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
    // The restart lambda of PatternCanvas in source form: it draws the pattern again with the
    // arguments it was built with. changed and defaultFlags were the compiler's flags and are
    // not read.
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
