/*
 * A full-screen editor page that slides in from the left and shows a back and save toolbar above a
 * scrollable text field. The field's value lives in textState, which starts with the route's text
 * and the cursor at its end. The save action reads textState, hands the plain text to the route's
 * callback and pops the page; the back action only pops. slideOffset moves the whole column
 * sideways and is driven by RevealAnimation and HideAnimation through TransitionEffect.
 */
package app.copilot

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.host.NavigationTarget
import app.host.TransitionState
import app.transition.TransitionEffect
import app.ui.VerticalSpacer
import app.ui.scrollShadow
import com.alvalio.data.AnalyticsRepository

/**
 * A navigation page built from a TextEditRoute. Its state lives in properties rather than in
 * remember, so it lasts as long as the page object, not one composition.
 */
class TextEditScreen(
    val args: TextEditRoute,
    analyticsRepository: AnalyticsRepository
) : NavigationTarget() {

    /**
     * The selection is collapsed at the end, so the cursor starts after the initial text.
     */
    val textState = mutableStateOf(TextFieldValue(args.text, TextRange(args.text.length)))
    /**
     * Held by the page, so the same requester stays attached to the text field across
     * recompositions.
     */
    val focusRequester = FocusRequester()
    /**
     * Starts 1000 dp to the left, off-screen, until RevealAnimation slides it to 0; HideAnimation
     * targets the same value.
     */
    val slideOffset = Animatable(-1000f)

    /**
     * Draws the page for the given transition state, then hands that state to TransitionEffect,
     * which starts the reveal or hide animation.
     */
    @Composable
    override fun renderContent(transition: TransitionState) {
        Box {
            // The offset is applied before the background, so at -1000 the white page, toolbar and
            // field all sit off to the left together; imePadding keeps the field above the
            // keyboard.
            Column(
                Modifier
                    .fillMaxSize()
                    .offset(x = slideOffset.value.dp)
                    .background(Color.White)
                    .imePadding()
            ) {
                // Read here inside the composition, because TextEditAction is a plain lambda and
                // can't read composition locals itself.
                val focusManager = LocalFocusManager.current
                VerticalSpacer(16)
                Row(
                    Modifier.fillMaxWidth().padding(horizontal = 10.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The index tells TextEditAction which of the two toolbar buttons was
                    // clicked.
                    TextButton(
                        onClick = TextEditAction(focusManager, this@TextEditScreen, 0),
                        content = TextEditSlots.editBackLambda
                    )
                    // Pushes the two buttons to opposite ends of the row.
                    Spacer(Modifier.weight(1f))
                    TextButton(
                        onClick = TextEditAction(focusManager, this@TextEditScreen, 1),
                        content = TextEditSlots.editSaveLambda
                    )
                }
                // Remembered, so the scroll position survives recomposition.
                val scrollState = rememberScrollState()
                // Takes all height left below the toolbar; the shadow shows only once the content
                // is scrolled away from the top.
                Box(
                    Modifier
                        .weight(1f)
                        .scrollShadow(scrollState.canScrollBackward)
                        .verticalScroll(scrollState)
                ) {
                    // Every keystroke replaces textState, selection included, and the save action
                    // reads the text from it rather than from the route.
                    BasicTextField(
                        value = textState.value,
                        onValueChange = { textState.value = it },
                        modifier = Modifier
                            .focusRequester(focusRequester)
                            .fillMaxWidth()
                            .padding(top = 28.dp)
                            .padding(horizontal = 26.dp),
                        textStyle = LocalTextStyle.current.copy(color = Color.Black, fontSize = 18.sp, lineHeight = 24.sp)
                    )
                }
            }
        }
        // Runs the reveal and hide animations for the transition.
        TransitionEffect(
            transition,
            { RevealAnimation(this@TextEditScreen)() },
            { HideAnimation(this@TextEditScreen)() }
        )
    }

    /**
     * Its body is empty, so calling it releases nothing.
     */
    fun onDispose() {}
}
