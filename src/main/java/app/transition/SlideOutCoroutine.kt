package app.transition

class SlideOutCoroutine(
    private val owner: SheetScreen,
) : suspend () -> Unit {
    /**
     * Suspends until sheetOffset reaches 1200 or this coroutine is cancelled.
     */
    override suspend fun invoke() {
        owner.sheetOffset.animateTo(1200f)
    }
}
