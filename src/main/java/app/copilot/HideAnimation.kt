/*
 * Slides the text edit screen to offset -1000 over 300 ms and suspends until it finishes.
 */
package app.copilot

import androidx.compose.animation.core.tween

class HideAnimation(private val screen: TextEditScreen) {
    suspend operator fun invoke() {
        screen.slideOffset.animateTo(-1000f, animationSpec = tween(300))
    }
}
