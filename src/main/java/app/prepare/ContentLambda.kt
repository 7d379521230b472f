package app.prepare

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.widget.PatternCanvas

public class ContentLambda(
    public val seed: Long,
    public val startX: Float,
    public val startY: Float,
    public val spacing: Float,
    public val changed: Int,
    public val defaultFlags: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        flags: Int,
    ) {
        // The flags parameter is ignored. The lowest bit of changed is forced on and passed
        // through updateChangedFlags, following Compose's restart pattern.
        PatternCanvas(
            seed,
            startX,
            startY,
            spacing,
            composer,
            updateChangedFlags(changed or 1),
            defaultFlags,
        )
    }
}
