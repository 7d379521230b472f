package app.host

/**
 * [page] entering. Once its animation is done the host goes idle, the pages in [drop] leave the
 * stack and [page] is told it is shown.
 */
class OpenRouteAction(
    private val viewModel: HostViewModel,
    private val page: NavigationTarget,
    private val drop: List<NavigationTarget> = emptyList(),
) : HostTransition(TransitionStatus.Entering, page) {
    override fun flush() {
        // A repeated flush of the same animation must not show the page twice.
        if (viewModel.currentState().transition !== this) return
        viewModel.post { current -> HostState(current.pages - drop.toSet(), Idle) }
        // A page resumes when it opens, as on every activity resume.
        page.resume()
        page.onScreenShown()
    }
}
