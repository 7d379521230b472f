package app.prepare

import android.content.ClipData
import android.content.pm.PackageManager
import androidx.compose.ui.text.input.TextFieldValue
import androidx.core.content.ContextCompat
import com.alvalio.MainActivity
import com.alvalio.data.Event
import com.alvalio.domain.AFEvent
import com.alvalio.domain.AudioRecorder
import kotlinx.coroutines.launch
import app.recording.RecordingState

// No-argument actions of MainScreenModel, selected by caseIndex.
// Copy, share and add work on the shown list (getSuggestions()); chatMessages is only the copy
// kept for "restore", and is empty after a restore.
class ChatActionLambda(
    val viewModel: MainScreenModel,
    val caseIndex: Int
) : () -> Unit {

    /**
     * A caseIndex outside 0..11 falls through to else, which restarts at the launch screen.
     */
    override fun invoke() {
        when (caseIndex) {
            0 -> {
                if (!viewModel.isSpeaking.value) {
                    // Ignored while the messages are being spoken, so a second press starts no
                    // second playback.
                    viewModel.scope.launch(block = SpeakAllCoroutine(viewModel))
                }
            }

            1 -> { // copy all messages to the clipboard
                // launch returns at once, so the clipboard below is set in this call whether or
                // not the job has run.
                viewModel.scope.launch { activateUserJob(viewModel) }
                // Messages are separated by a blank line. An empty chat copies an empty string and
                // reports length 0.
                val copiedText = viewModel.getSuggestions().joinToString("\n\n", transform = QueueItem::displayText)
                viewModel.analytics.send(Event.Copy(copiedText.length))
                val clip = ClipData.newPlainText("Textok", copiedText)
                viewModel.clipboardManager.setPrimaryClip(clip)
            }

            2 -> {
                viewModel.navigator.navigate(SettingsScreenArgs(false, false))
            }

            3 -> {
                // The current suggestions must be handed over before the state is emptied.
                // Swapping these lines would pass an empty list.
                viewModel.chatMessages.value = viewModel.suggestions.value
                viewModel.suggestions.value = emptyList()
            }

            4 -> {
                viewModel.setSuggestions(emptyList())
                viewModel.suggestions.value = emptyList()
                viewModel.scope.launch { clearDatabaseJob(viewModel) }
            }

            5 -> {
                viewModel.navigator.navigate(SettingsScreenArgs(false, false))
            }

            6 -> { // share all messages
                viewModel.appsFlyerController.log(AFEvent.SEND)
                viewModel.scope.launch { resetAndActivateCoroutine(viewModel) }
                val transcript = viewModel.getSuggestions().joinToString("\n\n", transform = QueueItem::displayText)
                viewModel.analytics.send(Event.Send(viewModel.getSuggestions().size, transcript.length))
                viewModel.externalLinks.shareTextMessage(transcript)
                viewModel.needsReset = true
            }

            7 -> { // start voice input, asking for permissions first if needed
                // This guard keeps repeated presses from sending setVoicePressed(true) again.
                if (!viewModel.voiceInputActive.value) {
                    viewModel.voiceInputActive.value = true
                    viewModel.settings.setVoicePressed(true)
                }
                val appPermission = viewModel.permission
                // appPermission must be the MainActivity; any other type throws ClassCastException
                // here.
                val ctx = appPermission as MainActivity
                var allGranted = true
                // The loop stops at the first denied permission. An empty requiredPermissions list
                // counts as all granted.
                for (perm in MainActivity.requiredPermissions) {
                    if (ContextCompat.checkSelfPermission(ctx, perm) != PackageManager.PERMISSION_GRANTED) {
                        allGranted = false
                        break
                    }
                }
                // On denial the request is launched and recording is not started on this call.
                // voiceInputActive stays true.
                if (!allGranted) {
                    ctx.apply { permissionLauncher.launch(MainActivity.requiredPermissions) }
                    return
                }
                viewModel.analytics.send(Event.VoiceInputStarted)
                // The amplitude history restarts as exactly 40 zeros.
                viewModel.amplitudes.value = ArrayList<Float>(40).also { list ->
                    repeat(40) { list.add(0f) }
                }
                viewModel.buffer.clear()
                viewModel.swipeOffset = 0f
                // The state becomes Recording only when startRecording returns true. Otherwise it
                // keeps its previous value.
                if (viewModel.audioRecorder.startRecording(AudioRecorder.RecordingSettings.Telegram)) {
                    viewModel.recordingState.value = RecordingState.Recording
                }
            }

            8 -> {
                // An offset of 0.2 or less, including the 0 set when recording starts, only marks
                // the state Stopped. A larger offset launches stopRecordingCoroutine.
                if (viewModel.swipeOffset <= 0.2) {
                    viewModel.recordingState.value = RecordingState.Stopped
                } else {
                    viewModel.scope.launch { stopRecordingCoroutine(viewModel) }
                }
            }

            9 -> {
                viewModel.voiceInputActive.value = true
                viewModel.settings.setVoicePressed(true)
                viewModel.navigator.navigate(VoiceLanguageRoute)
            }

            10 -> { // hide the voice tooltip for good
                viewModel.showVoiceTooltip.value = false
                viewModel.settings.setVoiceToolTipShown(true)
            }

            11 -> { // add the typed text as a new message
                // One past the largest id, as a removal can leave the count equal to an id in use.
                val message = QueueItem(
                    (viewModel.getSuggestions().maxOfOrNull { it.id } ?: -1) + 1,
                    viewModel.draftText.value.text,
                    false,
                    true,
                    "",
                    ""
                )
                // The new message is placed first, ahead of the existing messages.
                viewModel.setSuggestions(listOf(message) + viewModel.getSuggestions())
                // The field is cleared before moderation runs. The message already holds the
                // captured text.
                viewModel.draftText.value = TextFieldValue("")
                viewModel.scope.launch(block = ModerateTextCoroutine(viewModel, message))
            }

            else -> {
                viewModel.navigator.navigateRoot(IntentRoute(null))
            }
        }
    }
}
