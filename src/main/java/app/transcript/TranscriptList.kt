/*
 * Builds the transcript list as a LazyColumn whose content comes from a TranscriptListBuilder,
 * then attaches the scroll-to-end effect. Both use the same LazyListState, so the effect moves
 * this list. isSpeaking drives both header and footer flags: while it is true, the header is left
 * out and the footer is told to hide.
 */
package app.transcript

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.prepare.QueueItem

@Composable
fun TranscriptList(
    modifier: Modifier = Modifier,
    state: LazyListState = rememberLazyListState(),
    showCopilotTooltip: Boolean,
    isSpeaking: Boolean = false,
    items: List<QueueItem>,
    onCopilotClick: (QueueItem) -> Unit,
    onMoreClick: (QueueItem) -> Unit,
    onShareClick: () -> Unit,
    onEmojiClick: (QueueItem) -> Unit,
    onPlayClick: () -> Unit,
    onCopyAllClick: () -> Unit,
    onClearClick: () -> Unit,
    onSettingsClick: () -> Unit,
) {
    // The header hides while the messages are spoken; the copilot tooltip shows on the first
    // row once the recording tooltip is gone.
    LazyColumn(modifier = modifier, state = state) {
        // The builder object is itself the content function, so it is built and then called
        // straight away with this LazyListScope. Spacing and padding are fixed at 8 and 16 here.
        TranscriptListBuilder(
            hasHeader = !isSpeaking,
            items = items,
            showFooter = !isSpeaking,
            onShareClick = onShareClick,
            onPlayClick = onPlayClick,
            onCopyAllClick = onCopyAllClick,
            itemSpacing = 8,
            contentPadding = 16,
            showCopilotTooltip = showCopilotTooltip,
            onCopilotClick = onCopilotClick,
            onMoreClick = onMoreClick,
            onEmojiClick = onEmojiClick,
            onClearClick = onClearClick,
            onSettingsClick = onSettingsClick,
        )(this)
    }
    // Runs outside the LazyColumn but uses its state, so a change in item count scrolls this list.
    ScrollToEndEffect(items, state)
}
