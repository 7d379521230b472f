/*
 * Reduces a host state by appending a node to the page stack and starting its opening transition.
 */
package app.host

internal class PushAction(
    private val node: NavigationTarget,
    private val viewModel: HostViewModel,
) : Function1<HostState, HostState> {
    override fun invoke(current: HostState): HostState {
        return HostState(
            pages = current.pages + node,
            transition = OpenRouteAction(viewModel, node),
        )
    }
}
