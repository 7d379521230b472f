package app.prepare

import androidx.compose.runtime.State
import app.recording.RecordingState

/**
 * Feeds the recorder's level samples into the main screen's bars: each sample is kept in the
 * buffer and the newest 40 are shown. Samples that arrive after [recordingState] has left
 * Recording are dropped.
 */
class AmplitudeCollector(
    private val viewModel: MainScreenModel,
    private val recordingState: State<*>,
) : suspend (Float) -> Unit {
    override suspend fun invoke(value: Float) {
        if (recordingState.value != RecordingState.Recording) return
        viewModel.buffer.add(value)
        // Padded with silence on the left until 40 samples have arrived.
        val last = viewModel.buffer.takeLast(40)
        viewModel.amplitudes.value = List(40 - last.size) { 0f } + last
    }
}
