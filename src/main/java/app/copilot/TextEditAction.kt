package app.copilot

import androidx.compose.ui.focus.FocusManager
import kotlin.jvm.internal.Lambda

/** Clears the focus, then cancels (variant 0) or passes the entered text on (any other variant). */
class TextEditAction(
    val focusManager: FocusManager,
    val screen: TextEditScreen,
    val variant: Int,
) : Lambda<Unit>(0), () -> Unit {
    override operator fun invoke() {
        // Focus is cleared first in both branches, before cancelling or reading the text.
        when (variant) {
            0 -> {
                focusManager.clearFocus()
                screen.navigator.pop()
            }
            else -> {
                focusManager.clearFocus()
                // Only the plain text is passed on.
                screen.args.onTextChange(
                    screen.textState.value.text,
                )
                // The text is handed over, so the editor closes as on cancel.
                screen.navigator.pop()
            }
        }
    }
}
