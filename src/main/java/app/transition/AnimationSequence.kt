package app.transition

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/** Fades the scrim in and slides the sheet up together, then fades the content in. */
class AnimationSequence(
    private val owner: SheetScreen,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Alpha starts only after both return, so it never overlaps the scrim and offset animations.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        coroutineScope {
            launch {
                // Target 1 is the full scrim. scrimAlpha's initial value is 0.
                owner.scrimAlpha.animateTo(1f)
            }
            launch {
                owner.sheetOffset.animateTo(0f)
            }
        }
        owner.contentAlpha.animateTo(1f)
    }
}
