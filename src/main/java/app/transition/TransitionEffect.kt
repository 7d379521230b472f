package app.transition

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.host.GateCoroutine
import app.host.StateLogCoroutine
import app.host.TransitionState
import kotlinx.coroutines.CoroutineScope

/**
 * Runs a page's transition [handler] for each new [transition] handle, then flushes the handle,
 * so the host leaves Entering/Exiting once the page's own animation has ended.
 */
@Composable
fun TransitionEffect(
    transition: TransitionState,
    handler: suspend CoroutineScope.(TransitionState) -> Unit,
) {
    LaunchedEffect(transition) {
        StateLogCoroutine(transition, handler).run(this)
    }
}

/** [enter] runs while the page enters, [exit] while it leaves; nothing runs while it is idle. */
@Composable
fun TransitionEffect(
    transition: TransitionState,
    enter: suspend CoroutineScope.() -> Unit,
    exit: suspend CoroutineScope.() -> Unit,
) {
    TransitionEffect(transition, GateCoroutine(enter, exit)::runGate)
}
