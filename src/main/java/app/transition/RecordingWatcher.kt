/*
 * Counts recording time into elapsedClock in 100 ms steps, resetting it to 0 on any tick when the
 * state is not Recording. It calls onTimeout once the count reaches 180000, which takes 1800
 * consecutive recording ticks. The loop ends only when its coroutine is cancelled during delay.
 */
package app.transition

import app.recording.RecordingState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class RecordingWatcher(
    private val onTimeout: () -> Unit,
    private val recordingState: State<RecordingState>,
    private val elapsedClock: MutableLongState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        /** Progress ticker – 100 ms */
        while (true) {
            elapsedClock.longValue = if (recordingState.value == RecordingState.Recording) elapsedClock.longValue + 100 else 0L
            delay(100L)
            // Calls onTimeout once three minutes have been counted
            if (elapsedClock.longValue >= 180_000L) onTimeout()
        }
    }

}
