package app.transition

class ScrimFadeOut(
    private val owner: SheetScreen,
) : suspend () -> Unit {
    /**
     * Suspends until scrimAlpha reaches 0 or this coroutine is cancelled.
     */
    override suspend fun invoke() {
        val c = owner.scrimAlpha
        val f = 0f
        c.animateTo(f)
    }
}
