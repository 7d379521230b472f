package app.transition

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.recording.RecordingState
import kotlinx.coroutines.delay

class RecordPressCollector(
    val onStop: () -> Unit,
    val onPress: () -> Unit,
    val onStart: () -> Unit,
    val pressed: MutableState<Boolean>,
    val recorderState: State<RecordingState>,
    val stopOnRelease: State<Boolean>
) : suspend (Interaction) -> Unit {

    override suspend fun invoke(event: Interaction) {
        when (event) {
            is PressInteraction.Press -> {
                pressed.value = true
                // While recording, a press only stops; otherwise both handlers run, in this
                // order.
                if ((recorderState.value == RecordingState.Recording)) {
                    onStop()
                } else {
                    onPress()
                    onStart()
                }
            }
            is PressInteraction.Release, is PressInteraction.Cancel -> {
                // Keeps pressed true for 200 ms after a release or cancel, then clears it.
                delay(200)
                pressed.value = false
                // Stops on release only if stopOnRelease reads true at that moment, after the
                // delay.
                if (!stopOnRelease.value) return
                onStop()
            }
        }
    }
}
