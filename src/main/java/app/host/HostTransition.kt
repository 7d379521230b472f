package app.host

/**
 * The page animation the host waits for: [node] entering or leaving. While [status] is not Idle
 * the navigation channel holds its commands back.
 */
open class HostTransition(val status: TransitionStatus, val node: NavigationTarget?) {
    /** Called through [node]'s transition handle once its animation is done. */
    open fun flush() {}

    companion object {
        val Idle = HostTransition(TransitionStatus.Idle, null)
    }
}
