package app.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import com.alvalio.data.LocaleKeys
import com.alvalio.data.asStringRaw
import com.alvalio.data.asStringValue
import link.phonogram.app.R
import app.recording.RecordingState
import app.transition.RecordPressCollector
import app.transition.RecordingWatcher
import kotlinx.coroutines.delay

/**
 * The main screen's voice input: the level bars of the running recording and the record button.
 * A tap on the button starts a recording and the next tap stops it; a press held longer than
 * [HoldMillis] records while held and stops on release. [onTimeout] is called once 3 minutes are
 * recorded (and on every 100 ms tick after that), so the caller stops the recording.
 */
@Composable
fun VoiceInputPanel(
    modifier: Modifier,
    amplitudes: List<Float>,
    recordingState: RecordingState,
    onStartRecording: () -> Unit,
    onStopRecording: () -> Unit,
    onPress: () -> Unit,
    onLanguageClick: () -> Unit,
    showTooltip: Boolean,
    onTimeout: () -> Unit,
) {
    val interactionSource = remember { MutableInteractionSource() }
    val pressed = remember { mutableStateOf(false) }
    val holding = remember { mutableStateOf(false) }
    val status = rememberUpdatedState(recordingState)
    val elapsed = remember { mutableLongStateOf(0L) }
    val start = rememberUpdatedState(onStartRecording)
    val stop = rememberUpdatedState(onStopRecording)
    val press = rememberUpdatedState(onPress)
    val timeout = rememberUpdatedState(onTimeout)

    // Hold gesture: each press of the record button goes through RecordPressCollector.
    LaunchedEffect(interactionSource) {
        val collector = RecordPressCollector(
            onStop = { stop.value() },
            onPress = { press.value() },
            onStart = { start.value() },
            pressed = pressed,
            recorderState = status,
            stopOnRelease = holding,
        )
        interactionSource.interactions.collect { collector(it) }
    }
    // A press still held after HoldMillis is a hold: its release stops the recording.
    LaunchedEffect(pressed.value) {
        holding.value = false
        if (pressed.value) {
            delay(HoldMillis)
            holding.value = true
        }
    }
    // Recording time cap.
    LaunchedEffect(Unit) {
        RecordingWatcher({ timeout.value() }, status, elapsed)(this)
    }

    val recording = recordingState == RecordingState.Recording
    Box(modifier = modifier.height(120.dp).padding(horizontal = 16.dp)) {
        if (recording) {
            Canvas(modifier = Modifier.fillMaxWidth().height(40.dp).align(Alignment.TopCenter)) {
                val step = size.width / amplitudes.size.coerceAtLeast(1)
                amplitudes.forEachIndexed { index, level ->
                    val barHeight = (level.coerceIn(0f, 1f) * size.height).coerceAtLeast(2f)
                    val x = step * index + step / 2
                    drawLine(
                        color = Color(0xFFFF3B30),
                        start = Offset(x, (size.height - barHeight) / 2),
                        end = Offset(x, (size.height + barHeight) / 2),
                        strokeWidth = step / 2,
                    )
                }
            }
        }
        Box(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 8.dp)
                .size(64.dp)
                .background(Color(0xFFFF3B30), CircleShape)
                .clickable(interactionSource = interactionSource, indication = null) {}
                .semantics { contentDescription = LocaleKeys.MAIN_MICROPHONE.asStringRaw() },
            contentAlignment = Alignment.Center,
        ) {
            // A white square while recording, a white dot otherwise.
            Box(
                modifier = Modifier
                    .size(if (recording) 22.dp else 26.dp)
                    .background(Color.White, if (recording) RoundedCornerShape(4.dp) else CircleShape)
            )
        }
        // Until the first press hides it (onPress), a tooltip over the record button tells what to do.
        if (showTooltip && !recording) {
            Tooltip(
                Modifier.align(Alignment.TopCenter),
                LocaleKeys.MAIN_MICROPHONE_TOOLTIP_DEFAULT.asStringValue(),
                TooltipArrow.BottomEnd,
            )
        }
        // The voice language button.
        Image(
            painter = painterResource(R.drawable.language_voice),
            contentDescription = LocaleKeys.MAIN_VOICE_SETTINGS_TITLE.asStringValue(),
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(bottom = 26.dp)
                .clickable(onClick = onLanguageClick)
                .padding(8.dp),
        )
    }
}

private const val HoldMillis = 500L
