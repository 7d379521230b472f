/*
 * Holds every flag and callback the transcript list needs and, when called with a LazyListScope,
 * emits its content in a fixed order: an optional header, one row per queue item, and a footer.
 */
package app.transcript

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import app.prepare.QueueItem

/**
 * Because it implements (LazyListScope) -> Unit, an instance can stand wherever a LazyColumn
 * content lambda is expected.
 */
class TranscriptListBuilder(
    val hasHeader: Boolean,
    val items: List<QueueItem>,
    val showFooter: Boolean,
    val onShareClick: () -> Unit,
    val onPlayClick: () -> Unit,
    val onCopyAllClick: () -> Unit,
    val itemSpacing: Int,
    val contentPadding: Int,
    val showCopilotTooltip: Boolean,
    val onCopilotClick: (QueueItem) -> Unit,
    val onMoreClick: (QueueItem) -> Unit,
    val onEmojiClick: (QueueItem) -> Unit,
    val onClearClick: () -> Unit,
    val onSettingsClick: () -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        with(scope) {
            if (hasHeader) item {
                TranscriptHeader(showFooter, onShareClick, onPlayClick, onCopyAllClick, itemSpacing, contentPadding)
            }
            // Each row also gets the whole list, which it uses to work out whether it is first or
            // last.
            items(items) { item ->
                TranscriptItemRow(item, items, showCopilotTooltip, onCopilotClick, onMoreClick, onEmojiClick)
            }
            // The footer is always added at the end, even without a header, and it is told whether
            // a header is present.
            item {
                TranscriptFooter(hasHeader, onClearClick, contentPadding, onSettingsClick)
            }
        }
    }
}
