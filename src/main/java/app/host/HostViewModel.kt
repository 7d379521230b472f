package app.host

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel

/** Holds the page stack. Every change is a reducer posted here. */
class HostViewModel : ViewModel() {
    private val mutableState = mutableStateOf(HostState(emptyList(), HostTransition.Idle))

    /** Compose state, so RootContent redraws the stack on every change. */
    val state: State<HostState> get() = mutableState

    fun currentState(): HostState = mutableState.value

    /** The top page, or null before the first page opens. */
    fun currentRoute(): NavigationTarget? = currentState().pages.lastOrNull()

    /** Unless forced, the stack may change only while no page animates. */
    fun canDispatch(force: Boolean): Boolean =
        force || currentState().transition.status == TransitionStatus.Idle

    /** Opens [route] on top; it gets [router] for its own navigation. */
    fun dispatch(route: NavigationTarget, router: NavigationChannel) {
        route.previous = currentRoute()
        route.navigator = router
        post(PushAction(route, this))
    }

    fun post(reducer: (HostState) -> HostState) {
        val old = mutableState.value
        val new = reducer(old)
        mutableState.value = new
        // A page that left the stack stops its work.
        old.pages.filter { page -> new.pages.none { it === page } }.forEach { it.leave() }
    }

    override fun onCleared() {
        currentState().pages.forEach { it.leave() }
    }
}
