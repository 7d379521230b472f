package app.transcript

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.prepare.QueueItem

/**
 * Without a caller-supplied state, scroll position is remembered here and survives recomposition.
 */
@Composable
fun TranscriptInputBar(
    modifier: Modifier = Modifier,
    state: LazyListState = rememberLazyListState(),
    enabled: Boolean,
    readOnly: Boolean = false,
    items: List<QueueItem>,
    onCopyClick: (QueueItem) -> Unit,
    onMoreClick: (QueueItem) -> Unit,
    onSendClick: () -> Unit,
    onEmojiClick: (QueueItem) -> Unit,
    onAttachClick: () -> Unit,
    onCancelClick: () -> Unit,
    onMicClick: () -> Unit,
    onTooltipClick: () -> Unit,
) {
    // The header hides while the keyboard is up; the copilot tooltip shows on the first
    // row once the recording tooltip is gone.
    LazyColumn(modifier = modifier, state = state) {
        TranscriptListBuilder(
            hasHeader = !readOnly,
            items = items,
            showFooter = !readOnly,
            onHeaderClick = onSendClick,
            onRetry = onAttachClick,
            onDismiss = onCancelClick,
            itemSpacing = 8,
            contentPadding = 16,
            reverseLayout = enabled,
            onItemBind = onCopyClick,
            onItemTap = onMoreClick,
            onItemLongPress = onEmojiClick,
            onScrollEnd = onMicClick,
            onLoadMore = onTooltipClick,
        )(this)
    }
    ScrollToEndEffect(items, state)
}
