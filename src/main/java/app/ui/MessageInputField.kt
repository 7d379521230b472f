/*
 * Renders the main screen's text entry row: a rounded grey box holding the field, then a tappable
 * "Send" label. The text is hoisted, so the caller owns it, gets every edit through onTextChange
 * and passes the new value back. The field shows only what the caller stores. The keyboard's Send
 * key goes through SendKeyboardAction with the current text and onSend. The label calls onSend
 * directly and only while the text has a non-blank character.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import app.prepare.SendKeyboardAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** The keyboard input of the main screen: a text field with [placeholder] and a send button. */
@Composable
fun MessageInputField(
    modifier: Modifier,
    text: String,
    onTextChange: (String) -> Unit,
    placeholder: String,
    onSend: () -> Unit,
) {
    Row(
        modifier = modifier.padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the box all the row width that the spacer and the label leave. Because
        // background comes before padding, the grey fills the padded area too.
        Box(
            modifier = Modifier
                .weight(1f)
                .background(Color(0xFFF2F2F7), RoundedCornerShape(18.dp))
                .padding(horizontal = 14.dp, vertical = 10.dp),
        ) {
            // The placeholder and the field share the box's top-start corner, so the placeholder
            // reads as a hint inside the field. A text of only spaces hides it, even though the
            // Send label stays disabled.
            if (text.isEmpty()) {
                Text(text = placeholder, color = Color(0xFF8E8E93), fontSize = 17.sp)
            }
            // The field keeps no state of its own: if the caller drops the value passed to
            // onTextChange, typing shows no change.
            BasicTextField(
                value = text,
                onValueChange = onTextChange,
                textStyle = TextStyle(color = Color.Black, fontSize = 17.sp),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Send),
                keyboardActions = KeyboardActions(onSend = SendKeyboardAction(text, onSend)),
            )
        }
        // Fixed 8dp gap between the input box and the Send label.
        HorizontalSpacer(8.dp)
        // Sending an empty text does nothing.
        Text(
            text = "Send",
            modifier = Modifier.clickable(enabled = text.isNotBlank(), onClick = onSend).padding(8.dp),
            color = if (text.isNotBlank()) Color(0xFF007AFF) else Color(0xFF8E8E93),
            fontSize = 17.sp,
            fontWeight = FontWeight.SemiBold,
        )
    }
}
