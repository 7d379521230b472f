package app.prepare

import android.content.ClipData
import android.content.pm.PackageManager
import androidx.compose.ui.text.input.TextFieldValue
import androidx.core.content.ContextCompat
import chat.ChatMessage
import com.alvalio.MainActivity
import com.alvalio.data.Event
import com.alvalio.domain.AFEvent
import com.alvalio.domain.AudioRecorder
import kotlinx.coroutines.launch
import recording.RecordingState
import textformat.MessageText

// No-argument actions of MainScreenModel, selected by caseIndex.
class ChatActionLambda(
    val viewModel: MainScreenModel,
    val caseIndex: Int
) : () -> Unit {

    /**
     * A caseIndex outside 0..11 falls through to else, which resets navigation to StartRoute.
     */
    override fun invoke() {
        when (caseIndex) {
            0 -> {
                if (!viewModel.keyboardVisible.value) {
                    // Input is only activated while the keyboard is hidden. When it is already
                    // visible this case does nothing.
                    viewModel.getScope().launch(block = ActivateInputJob(viewModel, null))
                }
            }

            1 -> { // copy all messages to the clipboard
                // launch returns at once, so the clipboard below is set in this call whether or
                // not the job has run.
                viewModel.getScope().launch(block = CopyMessagesJob(viewModel, null))
                // Messages are separated by a blank line. An empty chat copies an empty string and
                // reports length 0.
                val copiedText = viewModel.chatMessages().joinToString("\n\n", transform = MessageText.forCopy)
                viewModel.analytics.send(Event.Copy(copiedText.length))
                val clip = ClipData.newPlainText("Textok", copiedText)
                viewModel.clipboardManager.setPrimaryClip(clip)
            }

            2 -> {
                viewModel.navigator().navigate(SettingsRoute(false, false))
            }

            3 -> {
                // The current suggestions must be handed over before the state is emptied.
                // Swapping these lines would pass an empty list.
                viewModel.setSuggestions(viewModel.suggestions.value)
                viewModel.suggestions.value = emptyList()
            }

            4 -> {
                viewModel.setSuggestions(emptyList())
                viewModel.suggestions.value = emptyList()
                viewModel.getScope().launch(block = ClearMessagesJob(viewModel, null))
            }

            5 -> {
                viewModel.navigator().navigate(SettingsRoute(false, false))
            }

            6 -> { // share all messages
                viewModel.appsFlyerController.log(AFEvent.SEND)
                viewModel.getScope().launch(block = SendMessagesJob(viewModel, null))
                val transcript = viewModel.chatMessages().joinToString("\n\n", transform = MessageText.forShare)
                viewModel.analytics.send(Event.Send(viewModel.chatMessages().size, transcript.length))
                viewModel.externalLinks.shareTextMessage(transcript)
                viewModel.needsReset = true
            }

            7 -> { // start voice input, asking for permissions first if needed
                // This guard keeps repeated presses from sending setVoicePressed(true) again.
                if (!viewModel.voiceInputActive.value) {
                    viewModel.voiceInputActive.value = true
                    viewModel.speechToTextController.setVoicePressed(true)
                }
                val appPermission = viewModel.appPermission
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
                // the state Stopped. A larger offset launches StopRecordingJob.
                if (viewModel.swipeOffset <= 0.2) {
                    viewModel.recordingState.value = RecordingState.Stopped
                } else {
                    viewModel.getScope().launch(block = StopRecordingJob(viewModel, null))
                }
            }

            9 -> {
                viewModel.voiceInputActive.value = true
                viewModel.speechToTextController.setVoicePressed(true)
                viewModel.navigator().navigate(VoiceRoute)
            }

            10 -> { // hide the voice tooltip for good
                viewModel.showVoiceTooltip.value = false
                viewModel.speechToTextController.setVoiceToolTipShown(true)
            }

            11 -> { // add the typed text as a new message
                // The id is the current message count, so with 3 messages the new one gets id 3.
                val message = ChatMessage(
                    viewModel.chatMessages().size,
                    viewModel.textInput.value.text,
                    false,
                    true,
                    "",
                    ""
                )
                // The new message is placed first, ahead of the existing messages.
                viewModel.setSuggestions(listOf(message) + viewModel.chatMessages())
                // The field is cleared before AddMessageJob runs. The message already holds the
                // captured text.
                viewModel.textInput.value = TextFieldValue("")
                viewModel.getScope().launch(block = AddMessageJob(viewModel, message, null))
            }

            else -> {
                viewModel.navigator().navigateRoot(StartRoute(null))
            }
        }
    }
}
