/*
 * Renders a sheet for picking an emoji. A header box holds a bold title and a close button pinned
 * to the top end, and below it a picker fills the remaining height. The close button pops the
 * navigator, and each picked emoji goes to the route's callback.
 */
package app.copilot

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.emoji.EmojiPicker
import app.transition.SheetScreen
import com.alvalio.data.LocaleKeys
import com.alvalio.data.asStringValue

class EmojiScreen(val args: EmojiRoute) : SheetScreen() {
    val isDeepLink = false

    @Composable
    override fun ColumnScope.renderBody() {
        Box(Modifier.fillMaxWidth().padding(start = 24.dp, end = 8.dp)) {
            IconButton(
                onClick = { navigator.pop() },
                modifier = Modifier.align(Alignment.TopEnd),
                content = EmojiScreenSlots.closeIcon
            )
            Text(
                LocaleKeys.MAIN_EMOJI.asStringValue(),
                modifier = Modifier.padding(top = 12.dp),
                fontSize = 32.sp,
                fontWeight = FontWeight.Bold
            )
        }
        // weight(1f) gives this box all the column height left after the header, and
        // matchParentSize then stretches the picker over it.
        Box(Modifier.weight(1f).padding(horizontal = 16.dp).fillMaxWidth()) {
            // The screen does not pop after a pick, so closing is left to the callback or to the
            // close button.
            EmojiPicker(
                onEmojiSelected = { args.destination(it) },
                modifier = Modifier.matchParentSize()
            )
        }
    }
}
