package app.transcript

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

}
