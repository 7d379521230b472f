package app.prepare

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.text.input.TextFieldValue

/**
 * Keyboard action (send) of the message input field: [onSend] runs with the field's current
 * [value].
 */
class SendKeyboardAction(
    private val value: TextFieldValue,
    private val onSend: () -> Unit,
) : (KeyboardActionScope) -> Unit {
    // For fields that hold a plain String (app.ui.MessageInputField).
    constructor(text: String, onSend: () -> Unit) : this(TextFieldValue(text), onSend)

    override fun invoke(scope: KeyboardActionScope) {
        // The action runs only for non-empty text.
        if (value.annotatedString.text.length > 0) {
            onSend.invoke()
        }
    }
}
