/*
 * Stores each Compose input event in the shared state and forwards it: flags 0 handles
 * TextFieldValue edits, and any other value handles FocusState changes.
 */
package app.transition

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.text.input.TextFieldValue

class StateUpdateAction(
    val onValueChange: (Any) -> Unit,
    val state: MutableState<Any>,
    val flags: Int,
) : Function1<Any, Unit> {

    override fun invoke(value: Any) {
        when (flags) {
            0 -> {
                val newValue = value as TextFieldValue
                // The text is compared before the write, since afterwards state holds newValue;
                // selection-only edits therefore skip the callback.
                val textChanged = newValue.text != (state.value as TextFieldValue).text
                state.value = newValue
                if (textChanged) {
                    onValueChange(newValue.text)
                }
            }
            else -> {
                state.value = (value as FocusState).isFocused
                onValueChange(state.value as Boolean)
            }
        }
    }
}
