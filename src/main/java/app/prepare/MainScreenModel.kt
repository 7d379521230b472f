/*
 * Drives the main conversation screen: a navigation target that keeps messages, recording and
 * input state as Compose state and draws them in renderContent. The transcript shows suggestions,
 * while chatMessages keeps a cleared list so it can be restored. Together the two lists decide
 * what fills the top area: instructions or a hint, a restore link, or the transcript.
 * onScreenShown loads the saved messages from the database. onResume reloads the languages and
 * input mode, then runs clearConversation, which moves the shown list into chatMessages and
 * empties the database. User actions leave as ChatActionLambda codes, item handlers and navigator
 * routes, and each of them is given this model.
 */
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
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import app.copilot.CopilotRoute
import app.copilot.EmojiRoute
import app.transcript.TranscriptList
import app.transition.TransitionEffect
import app.ui.HintContainer
import app.ui.InstructionCard
import app.ui.TextLinkButton
import app.ui.Tooltip
import app.ui.VerticalSpacer
import app.host.NavigationTarget
import app.host.ScreenState
import app.host.TransitionState
import app.transition.ActionSheetItem
import app.transition.ActionSheetRoute
import app.transition.MessageInputMode
import app.ui.TooltipArrow
import app.ui.MessageInputField
import app.permission.PermissionChecker
import app.recording.RecordingState
import app.ui.VoiceInputPanel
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
 * The constructor dependencies are public vals, so they can be reached from every handler that is
 * built with this model.
 */
class MainScreenModel(
    val audioRecorder: AudioRecorder,
    val speechToTextController: SpeechToTextController,
    val settings: Settings,
    val analytics: AnalyticsRepository,
    val externalLinks: ExternalLinks,
    val permission: PermissionChecker,
    val appRepository: AppRepository,
    val databaseRepository: DatabaseRepository,
    val appsFlyerController: AppsFlyerController,
    val clipboardManager: ClipboardManager,
    val text2SpeechService: Text2SpeechService
) : NavigationTarget() {

    /**
     * Plain field, not Compose state, so writing it never recomposes. stopRecording sets it to 1
     * just before action 8 runs.
     */
    var swipeOffset = 0f
    /**
     * One-shot flag for clearConversation. That method clears only while the flag is true and
     * resets it first, so later resumes do nothing until it is set again.
     */
    var needsReset = false

    // The haptic tick of an edited message (TextChangeHandler); it acts through this page's view.
    val vibration = Vibration()

    /**
     * Read from settings here and again on every resume. The input panel's when draws the voice
     * panel, the text field or nothing, depending on this value.
     */
    val messageInputMode = mutableStateOf(settings.getMessageInputMode())
    /**
     * Forty level bars, all zero at the start, handed to the voice panel.
     */
    val amplitudes = mutableStateOf(List(40){ 0f })
    /**
     * Plain list of recorded levels. The recording effect empties it each time the state becomes
     * Stopped.
     */
    val buffer = mutableListOf<Float>()
    val draftText = mutableStateOf(TextFieldValue(""))
    val recordingState = mutableStateOf<RecordingState>(RecordingState.Stopped)

    /**
     * Held by the model rather than remembered in composition, so the transcript's scroll position
     * lasts as long as this model.
     */
    val messageListState = LazyListState(0, 0)
    val textLanguage = mutableStateOf(appRepository.currentTextLanguage)
    val voiceLanguage = mutableStateOf(appRepository.currentVoiceLanguage)
    /**
     * Instructions code 1 forces true; any other code uses the saved voice-pressed setting. While
     * this is false, with no messages and voice mode on, the voice tooltip is drawn.
     */
    val voiceInputActive = mutableStateOf(
        if (appRepository.prepare.instructions.code == 1) true
        else settings.isVoicePressed()
    )
    /**
     * Holds a cleared conversation for restore, and onScreenShown also fills it with the stored
     * list. When suggestions is empty and this is not, the restore link is shown.
     */
    val chatMessages = mutableStateOf<List<QueueItem>>(emptyList())
    /**
     * The messages the transcript draws. In this class it is written only through setSuggestions.
     */
    val suggestions = mutableStateOf<List<QueueItem>>(emptyList())
    /**
     * The negation of the recording-tooltip setting, passed as is to the transcript.
     */
    val recordingTooltipHidden = mutableStateOf(!settings.isRecordingToolTipShown())
    val isSpeaking = mutableStateOf(false)
    val showTrialCard = mutableStateOf(true)
    /**
     * True only for instructions code 1 while the voice tooltip setting is still false. The value
     * goes to the voice panel.
     */
    val showVoiceTooltip = mutableStateOf(
        appRepository.prepare.instructions.code == 1 && !settings.isVoiceToolTipShown()
    )

    /**
     * Example: three shown messages with needsReset true. chatMessages gets a copy of the three
     * and suggestions becomes empty, so the screen shows the restore link, while the database is
     * emptied in the background. Restoring later writes nothing back to the database in this
     * class.
     */
    fun clearConversation() {
        if (needsReset) {
            needsReset = false
            (this.suggestions.value.toList()).let { currentSuggestions ->
                chatMessages.value = currentSuggestions
                analytics.send(Event.Clear)
                setSuggestions(emptyList())
                // Runs in scope after the in-memory lists have already switched, so the screen
                // does not wait for the database.
                scope.launch {
                    databaseRepository.clear()
                }
            }
        }
    }

    /**
     * Copies the current languages and input mode into state on every resume, so the panel follows
     * what the repository and settings hold now.
     */
    override fun onResume() {
        with (appRepository) {
            textLanguage.value = currentTextLanguage
            voiceLanguage.value = currentVoiceLanguage
        }
        messageInputMode.value = settings.getMessageInputMode()
        // Back from the share sheet: a shared conversation is cleared (restorably) now.
        clearConversation()
    }

    override fun onScreenShown() {
        analytics.send(Event.MainScreenShown)
        scope.launch {
            // Stored messages are shown reversed, while chatMessages keeps the stored order. An
            // empty result leaves both lists untouched.
            databaseRepository.getAll().takeIf(List<*>::isNotEmpty)?.let { it ->
                this@MainScreenModel.setSuggestions(it.reversed())
                chatMessages.value = it
            }
            // The voice language page shows the recent pairs from this cache.
            databaseRepository.prefetchHistory()
        }
        // showTrialCard stays false while the subscription page is up and turns true again when
        // its callback runs.
        if (appRepository.showTrialCard) {
            showTrialCard.value = false
            navigator.navigate(SubscriptionCareDestination {
                showTrialCard.value = true
                // The subscription page does not close itself; its callback closes it.
                navigator.pop()
            })
        }
    }

    /**
     * Read inside renderContent, so the composition subscribes to the list and redraws when it
     * changes.
     */
    fun getSuggestions() = suggestions.value

    /**
     * The message menu of [item]: edit, move up or down, remove. Each handler closes the menu
     * itself; up and down are offered only where the item has a neighbour that way.
     */
    fun showItemMenu(item: QueueItem) {
        // This is -1 when the item is no longer in the list, and then neither up nor down is
        // offered. Example with three messages: position 0 gives edit, down and remove; position 1
        // gives all four; position 2 gives edit, up and remove.
        val position = getSuggestions().indexOfFirst { it.id == item.id }
        val actions = buildList {
            add(ActionSheetItem(LocaleKeys.MAIN_MESSAGE_MENU_EDIT.asStringRaw(), false, ItemEditHandler(this@MainScreenModel, item)))
            if (position > 0) {
                add(ActionSheetItem(LocaleKeys.MAIN_MESSAGE_MENU_UP.asStringRaw(), false, MoveItemUpHandler(this@MainScreenModel, position)))
            }
            if (position >= 0 && position < getSuggestions().lastIndex) {
                add(ActionSheetItem(LocaleKeys.MAIN_MESSAGE_MENU_DOWN.asStringRaw(), false, MoveItemDownHandler(this@MainScreenModel, position)))
            }
            // Remove is the only entry built with true as its second argument.
            add(ActionSheetItem(LocaleKeys.MAIN_MESSAGE_MENU_REMOVE.asStringRaw(), true, RemoveQueueItemAction(this@MainScreenModel, item)))
        }
        navigator.navigate(
            ActionSheetRoute(
                LocaleKeys.MAIN_MESSAGE_MENU_TITLE.asStringRaw(),
                LocaleKeys.MAIN_MESSAGE_MENU_CANCEL.asStringRaw(),
                actions,
            )
        )
    }

    /**
     * Read during composition, so every change of the recording state recomposes the screen and
     * rekeys the effect below.
     */
    fun getRecordingState() = recordingState.value

    /**
     * The voice panel's stop. The panel has no swipe gesture, so a recording it stops is a finished
     * one: it counts as past the 0.2 offset and is transcribed (ChatActionLambda 8).
     */
    private val stopRecording: () -> Unit = {
        swipeOffset = 1f
        ChatActionLambda(this, 8)()
    }

    @Composable
    override fun renderContent(transition: TransitionState) {
        // rememberUpdatedState lets the running effect read the latest recording state instead of
        // the value captured when it started.
        val currentRecordingState = rememberUpdatedState(getRecordingState())
        val focusManager = LocalFocusManager.current
        // Set on every composition, so the vibration always acts through the view this screen is
        // currently drawn in.
        vibration.view = LocalView.current

        // Keyed on the recording state, so each change cancels the running effect and starts a new
        // one.
        LaunchedEffect(getRecordingState()) {
            if (currentRecordingState.value == RecordingState.Stopped) {
                buffer.clear()
            }
            // Feeds the level bars while recording, and resets them once it stops.
            meterRecordingLevels(currentRecordingState)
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
                    // The settings button is drawn only while no message is shown.
                    if (getSuggestions().isEmpty()) {
                        IconButton(
                            onClick = ChatActionLambda(this@MainScreenModel, 2),
                            modifier = Modifier
                                .align(Alignment.TopStart)
                                .padding(start = 16.dp, top = 32.dp)
                                // Names the settings button for accessibility services (and tests).
                                .semantics { contentDescription = LocaleKeys.SETTINGS_TITLE.asStringRaw() }
                        ) {
                            Icon(imageVector = Icons.Default.Menu, contentDescription = null)
                        }
                    }

                    if (chatMessages.value.isEmpty() && getSuggestions().isEmpty()) {
                        // Nothing to show or restore: instructions or the start hint
                        Column(
                            modifier = Modifier
                                .matchParentSize()
                                .padding(horizontal = 16.dp),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            val instructions = appRepository.prepare.instructions
                            // Code 0 shows the hint image. Codes 1 and 2 pick their own raw
                            // resource, and any other code falls back to the third.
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
                                VerticalSpacer(10)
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
                            // Puts chatMessages back as the shown list and empties it, so the next
                            // recomposition takes the transcript branch.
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
                        // Reached whenever suggestions is not empty. Each row callback clears
                        // focus first, so the input field gives up focus before a route or menu
                        // opens.
                        TranscriptList(
                            Modifier
                                .matchParentSize()
                                .statusBarsPadding(),
                            messageListState,
                            recordingTooltipHidden.value,
                            isSpeaking.value,
                            getSuggestions(),
                            {
                                focusManager.clearFocus()
                                // The row's copilot button and its text (under the first row's copilot
                                // tooltip) open the rewrite; what it saves replaces the text (mode 2).
                                navigator.navigate(CopilotRoute(it.text, it.languageTo, TextChangeHandler(this@MainScreenModel, it, 2)))
                            },
                            {
                                focusManager.clearFocus()
                                // The menu works on the item's current position, found again by id
                                // when it opens.
                                showItemMenu(it)
                            },
                            // Share all
                            ChatActionLambda(this@MainScreenModel, 6),
                            {
                                focusManager.clearFocus()
                                // The emoji route edits the row through TextChangeHandler with
                                // mode 0, while the copilot route uses mode 2.
                                navigator.navigate(EmojiRoute(TextChangeHandler(this@MainScreenModel, it, 0)))
                            },
                            // Play all, copy all, clear (restorable), settings
                            ChatActionLambda(this@MainScreenModel, 0),
                            ChatActionLambda(this@MainScreenModel, 1),
                            ChatActionLambda(this@MainScreenModel, 3),
                            ChatActionLambda(this@MainScreenModel, 5)
                        )
                    }

                    // All three must hold together: voice input not yet active, no shown messages,
                    // and voice mode on.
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

                    // Fades in only while the recording state is Recording and fades out when it
                    // leaves that state.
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
                        // Any input mode other than voice or keyboard draws nothing inside the
                        // panel box.
                        when (messageInputMode.value) {
                            MessageInputMode.Voice -> VoiceInputPanel(
                                Modifier.fillMaxWidth(),
                                amplitudes.value,
                                getRecordingState(),
                                // Start recording, stop it, the first press hides the voice tooltip,
                                // the voice language button, and the 3-minute cap stops it too.
                                ChatActionLambda(this@MainScreenModel, 7),
                                stopRecording,
                                ChatActionLambda(this@MainScreenModel, 10),
                                ChatActionLambda(this@MainScreenModel, 9),
                                showVoiceTooltip.value,
                                stopRecording
                            )
                            MessageInputMode.Keyboard -> {
                                // Remembered, so the locale lookup runs once while this branch
                                // stays composed.
                                val placeholder = remember { LocaleKeys.MAIN_MICROPHONE_KEYBOARD_DEFAULT.asStringRaw() }
                                MessageInputField(
                                    Modifier.fillMaxWidth(),
                                    draftText.value.text,
                                    { draftText.value = TextFieldValue(it) },
                                    placeholder,
                                    // Adds the typed text as a new message
                                    ChatActionLambda(this@MainScreenModel, 11)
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
     * The only writer of suggestions in this class. The branch choice, the menu positions and the
     * transcript all read the new value on the next recomposition.
     */
    fun setSuggestions(value: List<QueueItem>) {
        suggestions.value = value
    }
}
