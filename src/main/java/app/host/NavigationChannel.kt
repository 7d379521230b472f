package app.host

/**
 * Navigation commands of the pages. Each is queued and runs only while the host is idle, so it
 * starts from a settled stack and never cuts into a page animation.
 */
class NavigationChannel(private val host: ComposeHostActivity) {
    private val pending = ArrayDeque<() -> Unit>()

    /** Opens the page for [route] on top. */
    fun navigate(route: ScopeProvider) = enqueue(RouteDispatchAction(host, route, this, 0))

    /** Opens the page for [route]; every page below it leaves. */
    fun navigateRoot(route: ScopeProvider) = enqueue(RouteDispatchAction(host, route, this, 1))

    /** Opens the page for [route] in place of the top page. */
    fun replace(route: ScopeProvider) = enqueue(RouteDispatchAction(host, route, this, 2))

    /** Closes the top page: it animates out, then leaves the stack. */
    fun pop() = enqueue {
        val vm = host.getViewModel()
        vm.post { current ->
            val top = current.pages.lastOrNull() ?: return@post current
            HostState(current.pages, CloseRouteAction(vm, top))
        }
    }

    /**
     * Runs queued commands while the host stays idle. RootContent calls it whenever the host
     * settles; a command that starts an animation holds the rest back until then.
     */
    fun resume() {
        while (host.getViewModel().currentState().transition.status == TransitionStatus.Idle) {
            val next = pending.removeFirstOrNull() ?: return
            next()
        }
    }

    private fun enqueue(command: () -> Unit) {
        pending.addLast(command)
        // When idle nothing else would call resume, so the command runs now.
        resume()
    }
}
