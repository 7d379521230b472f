package app.prepare

import app.recording.RecordingState
import androidx.compose.runtime.State
import kotlinx.coroutines.flow.collectLatest

suspend fun MainScreenModel.meterRecordingLevels(currentRecordingState: State<*>) {
    // Outside recording nothing is collected, and the levels left from a recording reset.
    if (getRecordingState() != RecordingState.Recording) {
        // Reset the levels to silence unless they already are
        if (amplitudes.value.any { it != 0.0f }) {
            amplitudes.value = List(40) { 0.0f }
            buffer.clear()
        }
        return
    }
    // Runs until the stream ends or this coroutine is cancelled.
    audioRecorder.asStream().collectLatest(AmplitudeCollector(this, currentRecordingState))
}
