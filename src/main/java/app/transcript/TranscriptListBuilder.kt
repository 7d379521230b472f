package app.transcript

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import app.prepare.QueueItem

/**
 * Implementing the LazyListScope function type lets an instance be passed directly as lazy list
 * content.
 */
class TranscriptListBuilder(
    val hasHeader: Boolean,
    val items: List<QueueItem>,
    val showFooter: Boolean,
    val onHeaderClick: () -> Unit,
    val onRetry: () -> Unit,
    val onDismiss: () -> Unit,
    val itemSpacing: Int,
    val contentPadding: Int,
    val reverseLayout: Boolean,
    val onItemBind: (QueueItem) -> Unit,
    val onItemTap: (QueueItem) -> Unit,
    val onItemLongPress: (QueueItem) -> Unit,
    val onScrollEnd: () -> Unit,
    val onLoadMore: () -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        with(scope) {
            if (hasHeader) item {
                TranscriptHeader(showFooter, onHeaderClick, onRetry, onDismiss, itemSpacing, contentPadding)
            }
            // The full list is passed to each row so the row can decide its corner rounding and
            // the first-row tooltip.
            items(items) { item ->
                TranscriptItemRow(item, items, reverseLayout, onItemBind, onItemTap, onItemLongPress)
            }
            // The footer is always emitted, even with no items and no header.
            item {
                TranscriptFooter(hasHeader, onScrollEnd, contentPadding, onLoadMore)
            }
        }
    }
}
