package app.prepare

import android.content.ClipboardManager
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import app.chat.ChatMessageList
import app.chat.TransitionEffect
import app.components.HintContainer
import app.components.InstructionCard
import app.components.TextLinkButton
import app.components.Tooltip
import app.components.VerticalSpace
import app.host.NavigationTarget
import app.host.ScreenState
import app.state.Transition
import app.input.MessageInputMode
import app.input.TooltipArrow
import app.keyboard.MessageInputField
import app.permission.PermissionChecker
import app.recording.RecordingState
import app.voice.VoiceInputPanel
import com.alvalio.data.AnalyticsRepository
import com.alvalio.data.AppRepository
import com.alvalio.data.Event
import com.alvalio.data.LocaleKeys
import com.alvalio.data.asStringRaw
import com.alvalio.data.asStringValue
import com.alvalio.data.database.DatabaseRepository
import com.alvalio.domain.AppsFlyerController
import com.alvalio.domain.AudioRecorder
import com.alvalio.domain.ExternalLinks
import com.alvalio.domain.Settings
import com.alvalio.domain.SpeechToTextController
import com.alvalio.domain.Text2SpeechService
import kotlinx.coroutines.launch
import link.phonogram.app.R

/**
 * Screen model for the main screen. It holds the draft, the recording state and two message lists:
 * suggestions, which the chat list shows, and chatMessages, which keeps a cleared conversation so
 * it can be restored.
 */
class MainScreenModel(
    private val audioRecorder: AudioRecorder?,
    private val speechToTextController: SpeechToTextController,
    private val settings: Settings,
    private val analytics: AnalyticsRepository,
    private val externalLinks: ExternalLinks,
    private val permission: PermissionChecker,
    private val repository: AppRepository,
    private val databaseRepository: DatabaseRepository,
    private val appsFlyerController: AppsFlyerController,
    private val clipboardManager: ClipboardManager?,
    private val text2SpeechService: Text2SpeechService
) : NavigationTarget() {

    var swipeOffset = 0f
    var needsReset = false

    private val messageInputMode = mutableStateOf(settings.getMessageInputMode())
    /**
     * The amplitude display always starts with 40 zero samples.
     */
    private val amplitudes = mutableStateOf(List(40){ 0f })
    private val buffer = mutableListOf<Float>()
    private val draftText = mutableStateOf(TextFieldValue(""))
    private val recordingState = mutableStateOf<RecordingState>(RecordingState.Stopped)

    /**
     * The list of messages starts at the first item with no scroll offset.
     */
    private val textSelection = LazyListState(0, 0)
    private val textLanguage = mutableStateOf(repository.getCurrentTextLanguage())
    private val voiceLanguage = mutableStateOf(repository.getCurrentVoiceLanguage())
    /**
     * Instruction code 1 forces voice input on, whatever the stored voice-pressed setting says.
     */
    private val voiceInputActive = mutableStateOf(
        if (repository.getPrepare().instructions.code == 1) true
        else settings.isVoicePressed()
    )
    private val chatMessages = mutableStateOf<List<Any>>(emptyList())
    private val suggestions = mutableStateOf<List<Any>>(emptyList())
    /**
     * This is the inverse of the stored flag, so it is true when the recording tooltip has not
     * been shown yet.
     */
    private val recordingTooltipHidden = mutableStateOf(!settings.isRecordingToolTipShown())
    private val keyboardVisible = mutableStateOf(false)
    private val showTrialCard = mutableStateOf(true)
    /**
     * The voice tooltip only shows for instruction code 1, and only until the settings record that
     * it was shown.
     */
    private val showVoiceTooltip = mutableStateOf(
        repository.getPrepare().instructions.code == 1 && !settings.isVoiceToolTipShown()
    )

    /**
     * Runs only once per needsReset flag. The current suggestions are copied into chatMessages
     * before suggestions are emptied, so the restore button can bring them back. The stored
     * history is deleted at the same time, so after this the restorable copy exists only in
     * memory.
     */
    override fun clearConversation() {
        if (needsReset) {
            needsReset = false
            (this.suggestions.value.toList()).let { currentSuggestions ->
                chatMessages.value = currentSuggestions
                analytics.send(Event.Clear)
                setSuggestions(emptyList())
                ioScope.launch {
                    databaseRepository.clearDatabase()
                }
            }
        }
    }

    override fun onResume() {
        with (repository) {
            // Languages and input mode are read again on each resume because they may have changed
            // in settings while the screen was away.
            textLanguage.value = getCurrentTextLanguage()
            voiceLanguage.value = getCurrentVoiceLanguage()
        }
        messageInputMode.value = settings.getMessageInputMode()
    }

    override fun onScreenShown() {
        analytics.send(Event.MainScreenShown)
        ioScope.launch {
            // An empty history changes nothing, so the screen keeps its instruction or hint state.
            // Otherwise suggestions get the history in reverse order and chatMessages keep it as
            // loaded. Both lists are then non-empty, so the chat list is shown.
            databaseRepository.getMessageHistory().takeIf(List<*>::isNotEmpty)?.let { it ->
                this@MainScreenModel.setSuggestions(it.reversed())
                chatMessages.value = it
            }
        }
        // showTrialCard stays false while the dialog is open, and the dialog's callback sets it
        // back to true.
        if (repository.getShowTrialCard()) {
            showTrialCard.value = false
            navigator.show(TrialCardDialog { showTrialCard.value = true })
        }
    }

    fun getSuggestions() = suggestions.value

    fun getRecordingState() = recordingState.value

    @Composable
    override fun RenderContent(transition: Transition) {
        // The effect below is restarted on each state change. It reads this wrapper so the check
        // sees the latest state, not the one captured at launch.
        val currentRecordingState = rememberUpdatedState(getRecordingState())
        val focusManager = LocalFocusManager.current

        LaunchedEffect(getRecordingState()) {
            if (currentRecordingState.value == RecordingState.Stopped) {
                // Samples collected during a recording are dropped once recording stops, so the
                // next recording starts from an empty buffer.
                buffer.clear()
            }
        }

        Box(modifier = Modifier.fillMaxSize()) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color(0xFFF2F2F2))
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                ) {
                    // The menu button only shows while there are no suggestions.
                    if (getSuggestions().isEmpty()) {
                        IconButton(
                            onClick = { },
                            modifier = Modifier
                                .align(Alignment.TopStart)
                                .padding(start = 16.dp, top = 32.dp)
                        ) {
                            Icon(imageVector = Icons.Default.Menu, contentDescription = null)
                        }
                    }

                    // The three branches key off the two lists. Both empty shows instructions or
                    // the hint. Only chatMessages set means a cleared conversation, so the restore
                    // link is shown. Any suggestions show the chat list.
                    if (chatMessages.value.isEmpty() && getSuggestions().isEmpty()) {
                        // Nothing to show or restore: instructions or the start hint
                        Column(
                            modifier = Modifier
                                .matchParentSize()
                                .padding(horizontal = 16.dp),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            val instructions = repository.getPrepare().instructions
                            // Code 0 means no instructions and shows the hint. Codes 1 and 2 have
                            // their own animation, and any other non-zero code falls back to the
                            // code 3 animation.
                            if (instructions.code != 0) {
                                InstructionCard(
                                    when (instructions.code) {
                                        1 -> R.raw.instruction_code_1
                                        2 -> R.raw.instruction_code_2
                                        else -> R.raw.instruction_code_3
                                    },
                                    instructions.title,
                                    instructions.message
                                )
                            } else {
                                Image(
                                    painter = painterResource(R.drawable.main_hint),
                                    contentDescription = null,
                                    modifier = Modifier.alpha(0.85f)
                                )
                                VerticalSpace(10)
                                HintContainer { }
                            }
                        }
                    } else if (chatMessages.value.isNotEmpty() && getSuggestions().isEmpty()) {
                        // A cleared conversation can be restored
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .matchParentSize(),
                            contentAlignment = Alignment.Center
                        ) {
                            // Restoring moves the saved messages back into suggestions and empties
                            // chatMessages. This puts the screen back into the chat list branch.
                            TextLinkButton(
                                text = LocaleKeys.MAIN_RESTORE.asStringValue(),
                                fontSize = 12,
                                onClick = {
                                    setSuggestions(chatMessages.value)
                                    chatMessages.value = emptyList()
                                }
                            )
                        }
                    } else {
                        ChatMessageList(
                            Modifier
                                .matchParentSize()
                                .statusBarsPadding(),
                            textSelection,
                            recordingTooltipHidden.value,
                            keyboardVisible.value,
                            getSuggestions(),
                            { focusManager.clearFocus() },
                            { focusManager.clearFocus() },
                            { },
                            { focusManager.clearFocus() },
                            { },
                            { },
                            { },
                            { }
                        )
                    }

                    // The voice tooltip only appears in voice mode, with voice input not yet
                    // active and no conversation on screen.
                    if (!voiceInputActive.value && getSuggestions().isEmpty() && messageInputMode.value == MessageInputMode.Voice) {
                        Tooltip(
                            Modifier
                                .align(Alignment.BottomEnd)
                                .padding(start = 40.dp, end = 10.dp, bottom = 2.dp),
                            LocaleKeys.MAIN_VOICE_TOOLTIP.asStringValue(),
                            TooltipArrow.BottomEnd,
                            7
                        )
                    }

                    this@Column.AnimatedVisibility(
                        visible = getRecordingState() == RecordingState.Recording,
                        modifier = Modifier.matchParentSize(),
                        enter = fadeIn(),
                        exit = fadeOut()
                    ) {
                    }
                }

                Divider(modifier = Modifier.fillMaxWidth(), color = Color(0x4A3C3C43))

                // The input panel stays hidden for a backgrounded screen in keyboard mode
                if (transition.state != ScreenState.Background || messageInputMode.value != MessageInputMode.Keyboard) {
                    Box(
                        modifier = Modifier
                            .background(Color.White, RectangleShape)
                            .navigationBarsPadding()
                            .imePadding()
                    ) {
                        when (messageInputMode.value) {
                            MessageInputMode.Voice -> VoiceInputPanel(
                                Modifier.fillMaxWidth(),
                                amplitudes.value,
                                getRecordingState(),
                                { },
                                { },
                                { },
                                { },
                                showVoiceTooltip.value,
                                { }
                            )
                            MessageInputMode.Keyboard -> {
                                // The placeholder string is looked up once while the keyboard
                                // branch stays in composition.
                                val placeholder = remember { LocaleKeys.MAIN_MICROPHONE_KEYBOARD_DEFAULT.asStringRaw() }
                                MessageInputField(
                                    Modifier.fillMaxWidth(),
                                    draftText.value,
                                    { draftText.value = it },
                                    placeholder,
                                    { }
                                )
                            }
                            else -> {}
                        }
                    }
                }
            }
        }

        TransitionEffect(transition, { }, { })
    }

    /**
     * An empty list takes the screen out of the chat list and into the restore or hint state,
     * depending on chatMessages.
     */
    fun setSuggestions(value: List<Any>) {
        suggestions.value = value
    }
}
