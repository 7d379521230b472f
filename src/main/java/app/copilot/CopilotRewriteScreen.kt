/*
 * Displays a text passed in through the route arguments, with gender, age, style and tone chips
 * below it and a list of command cards at the bottom. Every value the UI shows is held in a
 * MutableState field that the constructor fills from the route text, the repository captions and
 * the stored settings. renderContent reads these fields, so any write to them redraws the screen.
 * Each control calls CopilotScreenAction with this screen and its own index, and requestRewrite
 * runs CopilotRequest on the screen's coroutine scope. typeText writes a new text into the field a
 * character at a time, while overlayState chooses which overlay, if any, covers the screen.
 */
package app.copilot

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.host.NavigationTarget
import app.host.TransitionState
import app.prepare.OptionPickAction
import app.transition.ActionSheetItem
import app.transition.ActionSheetRoute
import app.transition.TransitionEffect
import app.ui.Loader
import app.ui.LoaderColor
import app.ui.OptionChip
import app.ui.PrimaryButton
import app.ui.RoundButton
import app.ui.SectionHeader
import app.ui.VerticalSpacer
import app.ui.blockClicks
import app.ui.scrollShadow
import app.ui.shadow.ScrollEdge
import com.alvalio.data.AnalyticsRepository
import com.alvalio.data.AppRepository
import com.alvalio.data.Event
import com.alvalio.data.LocaleKeys
import com.alvalio.data.asStringRaw
import com.alvalio.data.asStringValue
import com.alvalio.data.model.PrepareLanguageOptionItem
import com.alvalio.data.model.PrepareOption
import com.alvalio.data.model.PrepareOptionItem
import com.alvalio.domain.Settings
import com.alvalio.domain.Text2SpeechService
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The route arguments supply the starting text. The repositories, settings and speech service are
 * public vals, so the helper objects that receive this screen can reach them.
 */
class CopilotRewriteScreen(
    val args: CopilotRoute,
    val analyticsRepository: AnalyticsRepository,
    val appRepository: AppRepository,
    val settings: Settings,
    val text2Speech: Text2SpeechService,
) : NavigationTarget() {
    /**
     * Holds the current text with a collapsed cursor at its end. Only its text is displayed, and
     * typeText replaces it step by step.
     */
    val textField: MutableState<TextFieldValue>
    /**
     * Selects the full-screen overlay drawn over the content in renderContent. It starts Off.
     */
    val overlayState: MutableState<OverlayState>
    /**
     * While this is true, the Play button shows its loading state.
     */
    val playing: MutableState<Boolean>
    /**
     * Its caption labels the full-width tone chip. It is seeded from the repository caption, not
     * from settings.
     */
    val toneState: MutableState<PrepareLanguageOptionItem>
    /**
     * Its caption labels the full-width style chip. Like tone, it is seeded from the repository.
     */
    val styleState: MutableState<PrepareLanguageOptionItem>
    /**
     * Holds the caption text shown on the gender chip, not the stored code.
     */
    val genderState: MutableState<String>
    val ageState: MutableState<String>
    /**
     * Decides whether the age chip is drawn as selected. A stored age of zero counts as no pick.
     */
    val ageSelected: MutableState<Boolean>
    val genderSelected: MutableState<Boolean>
    /**
     * Horizontal offset, in dp, of the main column. At -1000 the content sits far to the left of
     * the visible area until something animates the value.
     */
    val offset: Animatable<Float, AnimationVector1D>
    /**
     * Earlier texts kept for undo. This file only reads whether the list is empty.
     */
    val undoHistory: MutableState<List<String>>
    // The rewrite commands (reword, smaller, larger) listed at the bottom of the screen.
    val menuItems: State<List<CopilotMenuItem>>

    /**
     * menuItems is assigned last, so every other field is already set when CopilotScreenAction
     * receives this partly built screen.
     */
    init {
        // Example: a 12-character text gives TextRange(12), so the cursor sits after the last
        // character.
        this.textField = mutableStateOf(TextFieldValue(args.text, TextRange(args.text.length)))
        this.overlayState = mutableStateOf(OverlayState.Off)
        this.playing = mutableStateOf(false)
        this.toneState = mutableStateOf(appRepository.toneCaption)
        this.styleState = mutableStateOf(appRepository.styleCaption)

        // Looks up the stored gender code among the options. If no option carries that code, the
        // caption of the default gender in prepareSettings is shown instead.
        val maybeGender = appRepository.genderOptions.find { it.value == settings.gender }
        val genderCaption = maybeGender?.caption ?: appRepository.prepareSettings.gender.caption
        this.genderState = mutableStateOf(genderCaption)

        // Uses the same lookup and fallback as gender, but over the age options.
        val maybeAge = appRepository.ageOptions.find { it.value == settings.age }
        val ageCaption = maybeAge?.caption ?: appRepository.prepareSettings.age.caption
        this.ageState = mutableStateOf(ageCaption)

        this.ageSelected = mutableStateOf(settings.age != 0)
        this.genderSelected = mutableStateOf(settings.gender != 0)
        this.offset = Animatable(-1000.0f)
        this.undoHistory = mutableStateOf(emptyList())
        // Index 6 builds the initial command list. At runtime the cast only checks that the result
        // is a List, because the element type is erased.
        @Suppress("UNCHECKED_CAST")
        this.menuItems = mutableStateOf(CopilotScreenAction(this, 6)() as List<CopilotMenuItem>)
    }

    /**
     * Each getter reads a state value, so a composable that calls it is recomposed when that value
     * changes.
     */
    val ageCaption: String
        get() = ageState.value

    val style: PrepareLanguageOptionItem
        get() = styleState.value

    val tone: PrepareLanguageOptionItem
        get() = toneState.value

    val genderCaption: String
        get() = genderState.value

    val textFieldValue: TextFieldValue
        get() = textField.value

    val isAgeSelected: Boolean
        get() = ageSelected.value

    val isGenderSelected: Boolean
        get() = genderSelected.value

    /**
     * A write here swaps the overlay on the next recomposition. typeText uses it to block touches
     * and then unblock them.
     */
    fun updateOverlayState(state: OverlayState) {
        overlayState.value = state
    }

    // Runs a rewrite command ("reword", "smaller", "larger") on the screen's scope.
    fun requestRewrite(prompt: String) {
        // CopilotRequest gets this screen, so it can read and write the screen's state. Cancelling
        // scope also cancels the request.
        scope.launch { CopilotRequest(this@CopilotRewriteScreen, prompt)() }
    }

    // The picks are kept in settings; each /copilot request sends them.
    fun updateStyle(item: PrepareLanguageOptionItem) {
        settings.style = item.code
    }

    fun updateTone(item: PrepareLanguageOptionItem) {
        settings.tone = item.code
    }

    /**
     * Lays out a top bar, a scrollable text area and a grey settings panel in a Box. The overlay
     * is drawn as a later child of that Box, so it sits on top of them.
     */
    @Composable
    override fun renderContent(transition: TransitionState) {
        Box {
            // The offset moves the whole column as one piece. statusBarsPadding keeps the top row
            // below the status bar.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .offset(x = offset.value.dp)
                    .background(Color.White)
                    .statusBarsPadding()
            ) {
                VerticalSpacer(16.dp)
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 10.dp)
                ) {
                    // Back and Save are action objects bound to this screen, and their labels come
                    // from CopilotSlots.
                    TextButton(onClick = BackClickAction(this@CopilotRewriteScreen), content = CopilotSlots.backLambda)
                    Spacer(Modifier.weight(1f))
                    TextButton(onClick = SaveClickAction(this@CopilotRewriteScreen), content = CopilotSlots.saveLambda)
                }
                // The scroll state drives the top-edge shadow, which appears once the text has
                // been scrolled away from its start.
                val scrollState = rememberScrollState()
                // weight(1f) gives this column all the height left after the top row and the
                // panel. A long text therefore scrolls here instead of pushing the settings off
                // screen.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .scrollShadow(scrollState.canScrollBackward, ScrollEdge.Top)
                        .verticalScroll(scrollState)
                ) {
                    // This is a plain Text, not an editable field, so the shown words change only
                    // through textField.
                    Text(
                        text = textFieldValue.text,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 28.dp)
                            .padding(horizontal = 26.dp),
                        color = Color.Black,
                        fontSize = 18.sp,
                        lineHeight = 24.sp
                    )
                    VerticalSpacer(20.dp)
                    Row(
                        modifier = Modifier.padding(horizontal = 26.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Index 0 is the Play action. The button's spinner follows the playing
                        // flag.
                        PrimaryButton(
                            text = LocaleKeys.COPILOT_PLAY.asStringValue(),
                            loading = playing.value,
                            // Listen: speaks the text through the speech service.
                            onClick = { CopilotScreenAction(this@CopilotRewriteScreen, 0)() }
                        )
                        // The history starts empty, so this button stays hidden until the list has
                        // entries.
                        if (undoHistory.value.isNotEmpty()) {
                            // Index 1 is the Undo action.
                            RoundButton(onClick = { CopilotScreenAction(this@CopilotRewriteScreen, 1)() }) {
                                Row { CopilotSlots.undoLambda(this) }
                            }
                        }
                    }
                    VerticalSpacer(20.dp)
                }
                val listState = rememberLazyListState()
                VerticalSpacer(8.dp)
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color(0xFFF5F5F5))
                ) {
                    Divider(modifier = Modifier.fillMaxWidth(), color = Color(0x4A3C3C43))
                    VerticalSpacer(35.dp)
                    SectionHeader(CopilotSlots.settingsLambda)
                    VerticalSpacer(18.dp)
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 22.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        // Gender and age split the row equally through weight. Their selected look
                        // follows genderSelected and ageSelected.
                        OptionChip(
                            modifier = Modifier.weight(1f),
                            text = genderCaption,
                            selected = isGenderSelected,
                            // The pick is shown on the chip, saved in settings and sent to the server.
                            onClick = { CopilotScreenAction(this@CopilotRewriteScreen, 2)() }
                        )
                        OptionChip(
                            modifier = Modifier.weight(1f),
                            text = ageCaption,
                            selected = isAgeSelected,
                            onClick = { CopilotScreenAction(this@CopilotRewriteScreen, 3)() }
                        )
                    }
                    VerticalSpacer(10.dp)
                    // The style and tone chips have no selected flag. Each shows the caption of
                    // the item held in its state.
                    OptionChip(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 22.dp),
                        text = style.caption,
                        onClick = { CopilotScreenAction(this@CopilotRewriteScreen, 4)() }
                    )
                    VerticalSpacer(10.dp)
                    OptionChip(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 22.dp),
                        text = tone.caption,
                        onClick = { CopilotScreenAction(this@CopilotRewriteScreen, 5)() }
                    )
                    VerticalSpacer(20.dp)
                    // The navigation-bar and keyboard insets are added as padding, so the last
                    // card stays visible when either one is shown.
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = 16.dp)
                            .navigationBarsPadding()
                            .imePadding(),
                        state = listState,
                        contentPadding = PaddingValues(horizontal = 22.dp),
                        verticalArrangement = Arrangement.spacedBy(12.dp)
                    ) {
                        // One card per rewrite command.
                        PrepareOptionSelector(this@CopilotRewriteScreen, 2)(this)
                    }
                }
            }
            // Overlay for the current state
            when (overlayState.value) {
                // matchParentSize makes each overlay exactly the size of the Box. Loading dims the
                // screen, blocks clicks and shows a spinner; Dimmed does the same without the
                // spinner; Transparent blocks clicks and draws nothing.
                OverlayState.Loading -> Box(
                    modifier = Modifier
                        .matchParentSize()
                        .background(Color.Black.copy(alpha = 0.4f))
                        .blockClicks()
                        .navigationBarsPadding(),
                    contentAlignment = Alignment.Center
                ) {
                    Loader(Modifier.size(40.dp), LoaderColor.Grey)
                }
                OverlayState.Dimmed -> Box(
                    modifier = Modifier
                        .matchParentSize()
                        .background(Color.Black.copy(alpha = 0.4f))
                        .blockClicks()
                        .navigationBarsPadding()
                )
                OverlayState.Transparent -> Box(
                    modifier = Modifier
                        .matchParentSize()
                        .blockClicks()
                        .navigationBarsPadding()
                )
                // Off and any other state draw nothing, which leaves the content clickable.
                OverlayState.Off -> {}
                else -> {}
            }
        }
        // Links the host's transition state to the two animation helpers. Both helpers get this
        // screen, whose offset sets the content column's position.
        TransitionEffect(
            transition,
            { AnimateToZero(this@CopilotRewriteScreen)() },
            { AnimateToOffscreen(this@CopilotRewriteScreen)() }
        )
    }

    override fun onScreenShown() {
        // Logs an analytics event whenever the host calls this method.
        analyticsRepository.send(Event.CopilotScreenShown)
    }

    private fun processText(text: String) {
        // Lets non-suspending code start typeText. The typing runs on scope, and this call returns
        // at once.
        scope.launch { typeText(text) }
    }

    /**
     * Opens an action sheet titled with the option's caption. It has one entry per item in
     * option.options, in the same order, and none of them highlighted.
     */
    fun showOptionMenu(
        option: PrepareOption,
        onSelected: (PrepareOptionItem) -> Unit
    ) {
        navigator.navigate(
            ActionSheetRoute(
                title = option.caption,
                cancelButton = LocaleKeys.MAIN_MESSAGE_MENU_CANCEL.asStringRaw(),
                actions = option.options.map {
                    ActionSheetItem(
                        label = it.caption,
                        highlighted = false,
                        // The option callback runs before the sheet closes.
                        onClick = OptionPickAction(onSelected, it, this@CopilotRewriteScreen)
                    )
                }
            ))
    }

    // Reveals the text one character at a time while touches are blocked.
    suspend fun typeText(text: String) {
        // A transparent overlay blocks touches while typing runs. This keeps the chips, Play and
        // Undo from starting a second edit mid-animation.
        updateOverlayState(OverlayState.Transparent)
        // Trace for the text "abc": the loop shows "", then "a", then "ab", waiting 5 ms after
        // each. The last step is still one character short.
        for (currentIndex in 0 until text.length) {
            val typed = text.substring(0, currentIndex)
            // copy keeps the rest of the current value and moves the cursor to the end of the part
            // shown so far.
            textField.value = textFieldValue.copy(text = typed, selection = TextRange(typed.length))
            delay(5)
        }
        // This is needed because the loop stops before the full string. For empty text the loop
        // does not run, and this line alone sets an empty field.
        textField.value = textFieldValue.copy(text = text, selection = TextRange(text.length))
        // Sets the overlay to Off whatever was showing before the call, so an earlier Loading
        // overlay is cleared as well.
        updateOverlayState(OverlayState.Off)
    }
}
