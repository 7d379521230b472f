/*
 * Wraps the emoji2 EmojiPickerView for Compose and forwards each picked emoji string to the
 * callback.
 */
package app.emoji

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.emoji2.emojipicker.EmojiPickerView

/** The emoji2 picker view; each picked emoji goes to [onEmojiSelected]. */
@Composable
fun EmojiPicker(onEmojiSelected: (String) -> Unit, modifier: Modifier = Modifier) {
    AndroidView(
        factory = { context ->
            EmojiPickerView(context).apply {
                // Set only in the factory, so the listener keeps the first callback it was given.
                setOnEmojiPickedListener { item -> onEmojiSelected(item.emoji) }
            }
        },
        modifier = modifier,
    )
}
