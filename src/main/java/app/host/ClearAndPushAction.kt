package app.host

/**
 * Navigate-root: [route] enters over [keep] (the old top, so it stays visible meanwhile); every
 * other page leaves now, and [keep] leaves once [route] is shown.
 */
internal class ClearAndPushAction(
    private val route: NavigationTarget,
    private val viewModel: HostViewModel,
    private val keep: List<NavigationTarget>,
) : (HostState) -> HostState {
    override fun invoke(current: HostState): HostState =
        HostState(keep + route, OpenRouteAction(viewModel, route, drop = keep))
}
