package app.host

/**
 * A page's transition handle, given to its render method: [phase] is Entering or Exiting while
 * the page's own animation should run, [state] is Background while a page lies above it.
 * A data class, so effects keyed on it restart only when one of these changes.
 */
data class TransitionState(
    val phase: TransitionStatus,
    val state: ScreenState,
    // Null unless this page's animation is the one the host waits for.
    private val running: HostTransition?,
) {
    /** Reports the page's animation done, so the host can move on. */
    fun flush() {
        running?.flush()
    }
}
