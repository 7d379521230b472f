package app.transition

import app.util.ParcelReader
import kotlinx.coroutines.CoroutineScope

/** Animates size and offset together, then the alpha. */
class AnimationSequence(
    private val owner: DraggableSheet,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Alpha starts only after runAll returns, so it never overlaps the size and offset animations.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        ParcelReader.runAll(
            {
                val c = owner.sizeAnim
                val value = 1f
                // Target 1 is the full size. sizeAnim's initial value is 500.
                c.animateTo(value)
            },
            {
                val e = owner.offsetAnim
                val value = 0f
                e.animateTo(value)
            }
        )
        val d1 = owner.alphaAnim
        val f = 1f
        d1.animateTo(f)
    }
}
