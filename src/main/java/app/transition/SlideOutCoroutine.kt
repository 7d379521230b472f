package app.transition

class SlideOutCoroutine(
    private val owner: AnimatedTransitionContent,
) : suspend () -> Unit {
    /**
     * Suspends until offsetAnim reaches 1200 or this coroutine is cancelled.
     */
    override suspend fun invoke() {
        val e = owner.offsetAnim
        val f = 1200f
        e.animateTo(f)
    }
}
