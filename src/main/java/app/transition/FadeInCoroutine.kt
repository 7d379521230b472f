package app.transition

class FadeInCoroutine(
    private val owner: AnimatedTransitionContent,
) : suspend () -> Unit {
    /**
     * Suspends until sizeAnim reaches 0 or this coroutine is cancelled.
     */
    override suspend fun invoke() {
        val c = owner.sizeAnim
        val f = 0f
        c.animateTo(f)
    }
}
