/*
 * Suspends while the screen model's offset animates back to 0 over 300 ms.
 */
package app.copilot

import androidx.compose.animation.core.tween

internal class AnimateToZero(
    private val viewModel: CopilotRewriteScreen
) {
    suspend operator fun invoke() {
        viewModel.offset.animateTo(0F, tween(300))
    }
}
