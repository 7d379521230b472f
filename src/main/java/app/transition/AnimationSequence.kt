package app.transition

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/** Animates size and offset together, then the alpha. */
class AnimationSequence(
    private val owner: AnimatedTransitionContent,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Alpha starts only after both return, so it never overlaps the size and offset animations.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        coroutineScope {
            launch {
                val c = owner.sizeAnim
                val value = 1f
                // Target 1 is the full scrim. sizeAnim's initial value is 0.
                c.animateTo(value)
            }
            launch {
                val e = owner.offsetAnim
                val value = 0f
                e.animateTo(value)
            }
        }
        val d1 = owner.alphaAnim
        val f = 1f
        d1.animateTo(f)
    }
}
