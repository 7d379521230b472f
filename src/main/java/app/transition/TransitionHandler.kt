package app.transition

import app.host.TransitionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

class TransitionHandler(
    private val owner: ActionSheetScreen,
) : suspend (CoroutineScope, TransitionState) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, source: TransitionState) {
        // Phase 0 fades the scrim in before the enter animation; phase 2 runs the exit animation
        when (source.phase.ordinal) {
            0 -> {
                // animateTo suspends, so the fade reaches 1 before the enter animation starts.
                owner.overlayAlpha.animateTo(1f)
                coroutineScope(EnterAnimation(owner))
            }
            2 -> coroutineScope(ExitAnimation(owner))
        }
    }
}
