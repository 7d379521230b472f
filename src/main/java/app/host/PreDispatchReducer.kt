package app.host

/**
 * Posted before a replace: the top page leaves at once, so the page dispatched next takes its
 * place instead of stacking on it.
 */
internal object PreDispatchReducer : (HostState) -> HostState {
    override fun invoke(current: HostState): HostState =
        HostState(current.pages.dropLast(1), current.transition)
}
