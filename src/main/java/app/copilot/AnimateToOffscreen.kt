/*
 * Suspends while the screen model's offset animates to -1000 over 300 ms.
 */
package app.copilot

import androidx.compose.animation.core.tween

internal class AnimateToOffscreen(
    private val viewModel: CopilotRewriteScreen
) {
    suspend operator fun invoke() {
        viewModel.offset.animateTo(-1000F, tween(300))
    }
}
