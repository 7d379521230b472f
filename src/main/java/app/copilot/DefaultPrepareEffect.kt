package app.copilot

import focus.FocusHandle
import kotlin.jvm.internal.Lambda
import app.settings.ui.TextFieldValue

/** Clears the focus, then cancels (variant 0) or passes the entered text on (any other variant). */
class DefaultPrepareEffect(
    val layout: FocusHandle,
    val screen: CopilotScreen,
    val variant: Int,
) : Lambda<Unit>(0), () -> Unit {
    override operator fun invoke() {
        // Focus is cleared first in both branches, before cancelling or reading the text.
        when (variant) {
            0 -> {
                FocusHandle.clear(layout)
                screen.actions().cancel()
            }
            else -> {
                FocusHandle.clear(layout)
                // textState must hold a TextFieldValue, or the cast throws. Only the plain text is
                // passed on.
                screen.source.onTextChange(
                    (screen.textState.value as TextFieldValue).annotatedString.text,
                )
            }
        }
    }
}
