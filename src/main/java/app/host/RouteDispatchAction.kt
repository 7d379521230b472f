package app.host

/** Builds a route for [key] and dispatches it with [router] in the way selected by [kind]. */
internal class RouteDispatchAction(
    private val host: ComposeHostActivity,
    private val key: ScopeProvider,
    private val router: NavigationChannel,
    private val kind: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> {
                val route = host.createRoute(key)
                val vm = host.getViewModel()
                vm.dispatch(route, router)
            }
            1 -> dispatch()
            else -> {
                val route = host.createRoute(key)
                val vm = host.getViewModel()
                // Posting this before dispatch is the only difference from kind 0.
                vm.post(PreDispatchReducer)
                vm.dispatch(route, router)
            }
        }
    }

    private fun dispatch() {
        val route = host.createRoute(key)
        val vm = host.getViewModel()
        // If refused, nothing is posted and the route is dropped.
        if (vm.canDispatch(force = true)) {
            // Route and router are set before ClearAndPushAction receives the route. The old top
            // is kept so it stays visible while the route enters; an empty stack keeps nothing.
            route.previous = vm.currentRoute()
            route.navigator = router
            vm.post(ClearAndPushAction(route, vm, listOfNotNull(vm.currentState().pages.lastOrNull())))
        }
    }
}
