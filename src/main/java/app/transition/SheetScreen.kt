package app.transition

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import app.host.NavigationTarget
import app.host.TransitionState
import app.ui.blockClicks
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Base for bottom-sheet pages. It draws a scrim and, at the bottom, a sheet holding renderHeader
 * and renderBody; the sheet slides in and out with the page's transition and closes when dragged
 * down.
 */
abstract class SheetScreen : NavigationTarget() {

    // Sheet offset in dp: 1200 is below the screen, 0 is in place.
    val sheetOffset = Animatable(1200f)
    // Alpha of the sheet's content: 1 once the sheet is in place, 0 before it leaves.
    val contentAlpha = Animatable(0f)
    // Scrim strength: 0 clear, 1 full.
    val scrimAlpha = Animatable(0f)

    /**
     * Both are Compose state, so any composable that reads them recomposes when they change.
     */
    var visible by mutableStateOf(false)
    var exiting by mutableStateOf(false)
    val enabled = true

    /**
     * Whether the sheet closes when dragged down. Defaults to the fixed enabled value, true.
     */
    open fun isEnabled(): Boolean = enabled

    /** Whether a tap on the scrim closes the sheet. */
    open fun isDismissible(): Boolean = true

    @Composable
    override fun renderContent(
        transition: TransitionState
    ) {
        // How far the sheet is dragged down now, and the furthest it went in this drag.
        val dragOffset = remember { mutableStateOf(0.dp) }
        val dragMax = remember { mutableStateOf(0.dp) }
        val density = LocalDensity.current
        val dragState = rememberDraggableState(SheetDragDelta(density, dragOffset, dragMax))
        val drag = DraggableWrapper(dragState, this, dragOffset, dragOffset, dragMax)
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.BottomCenter
        ) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.4f * scrimAlpha.value))
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        enabled = isDismissible(),
                    ) { navigator.pop() }
            )
            Column(
                modifier = Modifier
                    .statusBarsPadding()
                    .offset(y = sheetOffset.value.dp + dragOffset.value)
                    .fillMaxWidth()
                    .background(Color.White, RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                    .navigationBarsPadding()
                    // Taps on the sheet must not reach the scrim below it.
                    .blockClicks()
                    .then(if (isEnabled()) Modifier.drag() else Modifier)
                    .alpha(contentAlpha.value)
            ) {
                renderHeader()
                renderBody()
            }
        }

        TransitionEffect(
            transition,
            { AnimationSequence(this@SheetScreen)(this) },
            {
                // The content fades out first, then the sheet slides down while the scrim clears
                contentAlpha.animateTo(
                    targetValue = 0f
                )

                // animateTo suspends until the animation finishes, so the two coroutines start
                // only after the content has faded out; both run in parallel.
                coroutineScope {
                    launch { SlideOutCoroutine(this@SheetScreen)() }
                    launch { ScrimFadeOut(this@SheetScreen)() }
                }
            }
        )
    }

    @Composable
    open fun ColumnScope.renderBody() {}

    @Composable
    open fun ColumnScope.renderHeader() {}
}
