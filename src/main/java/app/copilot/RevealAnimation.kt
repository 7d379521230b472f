/*
 * Slides the text edit screen back to offset zero over 300 ms, and requests focus only after that
 * suspended slide completes.
 */
package app.copilot

import androidx.compose.animation.core.tween

class RevealAnimation(private val screen: TextEditScreen) {
    suspend operator fun invoke() {
        screen.slideOffset.animateTo(0f, animationSpec = tween(300))
        screen.focusRequester.requestFocus()
    }
}
