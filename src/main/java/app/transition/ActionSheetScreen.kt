/*
 * Shows a bottom action sheet over a dimmed full-screen backdrop: an optional title and message
 * header, one button per action with dividers between them, and a separate cancel button. Tapping
 * the backdrop runs DismissAction with 0, and the cancel button runs it with 1. The three
 * Animatables start hidden. TransitionHandler, run through TransitionEffect with the host's
 * TransitionState, animates overlayAlpha to 1 in phase 0 before EnterAnimation, and runs
 * ExitAnimation in phase 2. overlayAlpha controls the visibility of everything, while sheetOffset
 * and sheetAlpha move and fade the sheet itself.
 */
package app.transition

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.host.NavigationTarget
import app.host.TransitionState
import app.ui.ActionButton
import app.ui.VerticalSpacer
import app.ui.noRippleClickable
import java.util.Locale

class ActionSheetScreen(
    val args: ActionSheetRoute
) : NavigationTarget() {
    val overlayAlpha    = Animatable(0f)
    /**
     * Starts 500 px below the resting position, because translationY is in pixels and 0 means the
     * sheet sits at the bottom edge.
     */
    val sheetOffset     = Animatable(500f)
    val sheetAlpha   = Animatable(0f)
    /**
     * Held in Compose state and read through value during composition, so assigning a new list
     * recomposes the action buttons.
     */
    val itemsState   = mutableStateOf(args.actions)

    @Composable
    override fun renderContent(transition: TransitionState) {
        // overlayAlpha starts at 0, so the whole overlay, sheet included, stays invisible until phase
        // 0 of the transition animates it up.
        Box(
            modifier = Modifier
                .alpha(overlayAlpha.value)
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.2f))
                .noRippleClickable(DismissAction(this@ActionSheetScreen, 0))
        ) {
            // The Int overload of RoundedCornerShape takes a percent, so corners round by 8% of
            // the shorter side; the action card and the cancel button share this shape.
            val shape = RoundedCornerShape(8)
            val spacing = 16.dp
            Column(
                modifier = Modifier
                    .graphicsLayer {
                        // The sheet slides up by sheetOffset pixels and fades in with sheetAlpha.
                        translationY = sheetOffset.value
                        // Reading the Animatable values inside the graphicsLayer block updates the
                        // layer on each frame without recomposing the Column.
                        alpha = sheetAlpha.value
                    }
                    .fillMaxWidth()
                    .padding(horizontal = spacing)
                    .navigationBarsPadding()
                    .align(Alignment.BottomCenter)
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color.White, shape)
                        .clip(shape)
                ) {
                    val title = args.title
                    // The message is checked only inside this branch, so a blank title hides the
                    // message and the header divider even when the message has text.
                    if (!title.isBlank()) {
                        VerticalSpacer(14.dp)
                        Text(
                            text = title,
                            modifier = Modifier.fillMaxWidth().noRippleClickable {},
                            color = Color.Gray,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.SemiBold,
                            textAlign = TextAlign.Center
                        )
                        val message = args.message
                        if (!message.isBlank()) {
                            VerticalSpacer(4.dp)
                            Text(
                                text = message,
                                modifier = Modifier.fillMaxWidth().noRippleClickable {},
                                color = Color.Gray,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Normal,
                                textAlign = TextAlign.Center
                            )
                        }
                        VerticalSpacer(14.dp)
                        Divider(Modifier.fillMaxWidth())
                    }
                    val actions = itemsState
                    // An empty actions list renders no buttons and never reaches last(), so it
                    // does not throw.
                    for (action in actions.value) {
                        val label = action.label
                        ActionButton(Modifier, label, action.highlighted) {
                            // The handler gets the label and closes the sheet itself.
                            action.onClick(label)
                        }
                        // Dividers only between actions, not after the last one
                        if (action != actions.value.last()) {
                            Divider(Modifier.fillMaxWidth())
                        }
                    }
                }
                val cancelModifier = Modifier
                    .padding(vertical = spacing)
                    .clip(shape)
                    .background(Color.White)
                // Cancel label in sentence case
                val cancelText = args.cancelButton.lowercase(Locale.ROOT).replaceFirstChar { it.uppercase(Locale.ROOT) }
                // For example, "CANCEL" and "cancel" both show as "Cancel". Cancel sits in its own
                // white card below the actions, with 16 dp padding above and below.
                ActionButton(cancelModifier, cancelText, false, DismissAction(this@ActionSheetScreen, 1))
            }
        }
        // TransitionHandler only acts on phase ordinals 0 and 2; other phases leave the
        // animatables where they are.
        TransitionEffect(transition, TransitionHandler(this))
    }
}
