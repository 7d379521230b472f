/*
 * Logs a transition's phase under a debug tag, then runs the action on it and flushes it.
 */
package app.host

import android.util.Log
import kotlinx.coroutines.CoroutineScope

internal class StateLogCoroutine(
    private val state: TransitionState,
    private val action: suspend (CoroutineScope, TransitionState) -> Unit,
) {
    suspend fun run(scope: CoroutineScope) {
        Log.d("STATE:", state.phase.toString())
        action(scope, state)
        // Skipped if the action throws.
        state.flush()
    }
}
