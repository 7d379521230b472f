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
                val c = owner.scrimAlpha
                val value = 1f
                // Target 1 is the full scrim. scrimAlpha's initial value is 0.
                c.animateTo(value)
            }
            launch {
                val e = owner.sheetOffset
                val value = 0f
                e.animateTo(value)
            }
        }
        val d1 = owner.contentAlpha
        val f = 1f
        d1.animateTo(f)
    }
}
