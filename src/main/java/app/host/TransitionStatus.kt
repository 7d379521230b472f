package app.host

/**
 * Phase of a page animation. The order matters: GateCoroutine and the pages' transition handlers
 * read the ordinal, 0 running the enter animation and 2 the exit one.
 */
enum class TransitionStatus {
    Entering,
    Idle,
    Exiting,
}
