package app.transition

import app.host.TransitionSource
import app.host.TransitionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

class TransitionHandler(
    private val owner: TransitionContent,
) : suspend (CoroutineScope, TransitionSource) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, source: TransitionSource) {
        // Phase 0 fades the scrim in before the enter animation; phase 2 runs the exit animation
        when ((source as TransitionState).phase.ordinal) {
            0 -> {
                // animateTo suspends, so the fade reaches 1 before the enter animation starts.
                owner.alphaAnim.animateTo(1f)
                coroutineScope(EnterAnimation(owner))
            }
            2 -> coroutineScope(ExitAnimation(owner))
        }
    }
}
