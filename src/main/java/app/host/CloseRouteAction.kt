package app.host

/** [page] leaving: it stays in the stack while it animates out, and leaves once that is done. */
class CloseRouteAction(
    private val viewModel: HostViewModel,
    private val page: NavigationTarget,
) : HostTransition(TransitionStatus.Exiting, page) {
    override fun flush() {
        // A repeated flush must not remove a page twice.
        if (viewModel.currentState().transition !== this) return
        viewModel.post { current -> HostState(current.pages - page, Idle) }
        page.applyStatusBarLight()
        // The page it uncovers resumes, so it sees what changed while it was covered.
        viewModel.currentRoute()?.resume()
    }
}
