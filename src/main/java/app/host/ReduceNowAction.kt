package app.host

internal class ReduceNowAction(
    private val node: NavigationTarget,
    private val viewModel: HostViewModel,
) : Function1<HostState, HostState> {
    /**
     * Pages are recomputed from node and current pages; the transition opens node.
     */
    override fun invoke(current: HostState): HostState {
        return HostState.withPages(
            pages = ea.q_2.M1(node, current.pages),
            transition = OpenRouteAction(viewModel, node),
        )
    }
}
