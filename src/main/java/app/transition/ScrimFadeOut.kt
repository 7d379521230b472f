package app.transition

class ScrimFadeOut(
    private val owner: SheetScreen,
) : suspend () -> Unit {
    /**
     * Suspends until scrimAlpha reaches 0 or this coroutine is cancelled.
     */
    override suspend fun invoke() {
        owner.scrimAlpha.animateTo(0f)
    }
}
