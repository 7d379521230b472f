package app.host

import android.util.Log
import kotlinx.coroutines.CoroutineScope

internal class StateLogCoroutine(
    private val state: StateSnapshot,
    private val action: suspend (CoroutineScope, StateSnapshot) -> Unit,
) {
    /**
     * Logs before the action; flush is skipped if the action throws.
     */
    suspend fun run(scope: CoroutineScope) {
        Log.d("STATE:", state.value.toString())
        action(scope, state)
        state.flush()
    }
}
