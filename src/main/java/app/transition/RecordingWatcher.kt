package app.transition

import app.recording.RecordingState
import app.util.ParcelReader
import app.state.d3_2
import app.state.i1_2
import app.state.n3_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class RecordingWatcher(
    private val onTimeout: () -> Unit,
    private val recordingState: n3_2,
    private val elapsedClock: i1_2,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The loop never ends by itself. It stops only when this coroutine is cancelled at delay.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        /** Progress ticker – 100 ms */
        while (true) {
            // Adds 100 per tick while recording and resets to 0 otherwise. The count comes from
            // ticks, not the wall clock.
            ParcelReader.setLongValue(elapsedClock, if (recordingState.value == RecordingState.Recording) (elapsedClock as d3_2).c() + 100 else 0L)
            // 180,000 is 1,800 ticks. While the count stays at or above it, onTimeout runs again
            // on every tick.
            delay(100L)
            // Calls onTimeout once three minutes have been counted
            if ((elapsedClock as d3_2).c() >= 180_000L) onTimeout()
        }
    }

}
