/*
 * Jumps the list to the last queue item each time the item count changes.
 */
package app.transcript

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.prepare.QueueItem

@Composable
fun ScrollToEndEffect(
    items: List<QueueItem>,
    scrollState: LazyListState
) {

    // Edits that keep the count don't rescroll; an empty list is skipped because its lastIndex is
    // -1.
    LaunchedEffect(items.size) {
        if (items.isNotEmpty()) {
            scrollState.scrollToItem(items.lastIndex)
        }
    }
}
