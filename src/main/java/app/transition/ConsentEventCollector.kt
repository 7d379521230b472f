package app.transition

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.recording.RecordingState
import kotlinx.coroutines.delay

class ConsentEventCollector(
    val handleReset: () -> Unit,
    val handleException: () -> Unit,
    val handleTargetStateChange: () -> Unit,
    val recordingState: MutableState<Boolean>,
    val value: State<RecordingState>,
    val resetOnRelease: State<Boolean>
) : suspend (Interaction) -> Unit {

    override suspend fun invoke(event: Interaction) {
        when (event) {
            is PressInteraction.Press -> {
                recordingState.value = true
                // While recording, a press only resets; otherwise both handlers run, in this
                // order.
                if ((value.value == RecordingState.Recording)) {
                    handleReset()
                } else {
                    handleException()
                    handleTargetStateChange()
                }
            }
            is PressInteraction.Release, is PressInteraction.Cancel -> {
                // Keeps recordingState true for 200 ms after a release or cancel, then clears it.
                delay(200)
                recordingState.value = false
                // Resets on release only if resetOnRelease reads true at that moment, after the
                // delay.
                if (!resetOnRelease.value) return
                handleReset()
            }
        }
    }
}
