/*
 * Suspends for three seconds, then sets the flag to true; cancellation during the delay leaves the
 * flag unchanged.
 */
package app.transition

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class DelayedFlagCoroutine(val flag: MutableState<Boolean>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(3000)
        flag.value = true
    }
}
