package app.transition

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import transitions.Transition
import transitions.TransitionContent

/**
 * Base for transition content. It draws renderBody centred in a full-size Box, then passes the
 * transition and the coroutine factories to za.c0_2.l.
 */
abstract class AnimatedTransitionContent : TransitionContent() {

    val progress = Animatable(1200f)
    val velocity       = Animatable(0f)
    val durationMillis = Animatable(0f)

    /**
     * Both are Compose state, so any composable that reads them recomposes when they change.
     */
    var visible by mutableStateOf(false)
    var exiting by mutableStateOf(false)
    val enabled = true

    /**
     * Defaults to the fixed enabled value, true. Subclasses override this to switch the content
     * off.
     */
    open val isEnabled: Boolean
        get() = enabled

    @Composable
    override fun renderTransition(
        transition: Transition
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
        ) {
            renderBody(this)
        }

        za.c0_2.l(
            transition,
            { TransitionCoroutine(this@AnimatedTransitionContent) },
            {
                // Reset the velocity, then hand both animation coroutines to the runner
                velocity.animateTo(
                    targetValue = 0f
                )

                // animateTo suspends until the animation finishes, so the two factories are handed
                // over only after velocity has reached 0.
                w.a1_2.X0(
                    { SlideOutCoroutine(this@AnimatedTransitionContent) },
                    { FadeInCoroutine(this@AnimatedTransitionContent) }
                )
            }
        )
    }

    @Composable
    abstract fun renderBody(
    scope: BoxScope
    )

    @Composable
    open fun RowScope.renderHeader() {}
}
