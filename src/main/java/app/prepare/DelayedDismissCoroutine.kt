/*
 * Launch block that clears focus one second after it starts.
 */
package app.prepare

import androidx.compose.ui.focus.FocusManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Coroutine: waits 1 000 ms, then clears focus.
 */
class DelayedDismissCoroutine(
    val focusManager: FocusManager
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(1000L)
        // Passing true forces the clear even when the focused element would keep focus.
        focusManager.clearFocus(true)
    }
}
