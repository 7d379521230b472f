package app.host

/** The page stack, top page last, and the animation running on it. */
class HostState(
    val pages: List<NavigationTarget>,
    val transition: HostTransition,
)
