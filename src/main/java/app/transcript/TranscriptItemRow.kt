/*
 * Draws one queue item as a segment of a stacked card group, rounding only the corners that sit on
 * the group's outer edge. Its position comes from comparing the item with the first and last
 * entries of allItems. A recording item shows a grey label and a loader. Any other item shows its
 * text, then an action row: a copilot button or a restriction label, a menu icon, and an emoji
 * slot. Every tap hands the item back through the matching callback. The card measures its own
 * height so that a tooltip can be laid just under it, either for the restriction or as the copilot
 * hint on the first row.
 */
package app.transcript

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.prepare.QueueItem
import app.ui.Loader
import app.ui.LoaderColor
import app.ui.Tooltip
import app.ui.TooltipArrow
import app.ui.VerticalSpacer
import app.ui.noRippleClickable
import com.alvalio.data.LocaleKeys
import com.alvalio.data.asStringRaw
import com.alvalio.data.asStringValue
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import link.phonogram.app.R

@Composable
fun TranscriptItemRow(
    item: QueueItem,
    allItems: List<QueueItem>,
    showCopilotTooltip: Boolean,
    onCopilotClick: (QueueItem) -> Unit,
    onMoreClick: (QueueItem) -> Unit,
    onEmojiClick: (QueueItem) -> Unit
) {
    // Uses first() and last(), so allItems must hold at least one item; an empty list throws. Uses
    // ==, so any item equal to the first or last entry gets that position too.
    val isFirst = allItems.first() == item
    val isLast = allItems.last() == item

    // Only the outer corners of the whole group are rounded
    val shape = when {
        // RoundedCornerShape takes topStart, topEnd, bottomEnd, bottomStart in that order. With
        // three items, the first gets only its top corners rounded, the middle one is square, and
        // the last gets only its bottom corners rounded. A lone item is rounded on all four
        // corners.
        isFirst && isLast -> RoundedCornerShape(8.dp)
        isFirst -> RoundedCornerShape(8.dp, 8.dp, 0.dp, 0.dp)
        isLast -> RoundedCornerShape(0.dp, 0.dp, 8.dp, 8.dp)
        else -> RoundedCornerShape(0.dp, 0.dp, 0.dp, 0.dp)
    }

    Box(modifier = Modifier.fillMaxWidth()) {
        // Measured card height, used to place the tooltip below the card
        var contentHeight by remember { mutableStateOf(0.dp) }
        val density = LocalDensity.current
        // onGloballyPositioned comes before the padding, border and background, so the measured
        // height includes them. The size arrives in pixels and is turned into dp, e.g. 300px at
        // density 2.5 gives 120dp. The height stays 0dp until the first layout pass.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .onGloballyPositioned { coordinates ->
                    contentHeight = with(density) { coordinates.size.height.toDp() }
                }
                .padding(top = 1.dp)
                .padding(horizontal = 24.dp)
                .border(0.5.dp, Color(0xFFC3CEDE), shape)
                .background(Color.White, shape)
        ) {
            VerticalSpacer(11)
            if (item.isRecording) {
                Row(
                    modifier = Modifier.padding(horizontal = 12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    val creatingText = LocaleKeys.MAIN_MICROPHONE_CREATING.asStringValue()
                    Text(
                        text = if (item.isVisible) creatingText else "",
                        modifier = Modifier.weight(1f),
                        color = Color(0xFF888888),
                        fontSize = 15.sp,
                        lineHeight = 19.sp
                    )
                    Loader(Modifier.size(16.dp), LoaderColor.Black)
                }
            } else {
                // Tapping the text fires the same copilot callback as the copilot button.
                Box(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .noRippleClickable { onCopilotClick(item) }
                ) {
                    Text(
                        text = item.displayText(),
                        modifier = Modifier.fillMaxWidth(),
                        color = Color(0xFF242A46),
                        fontSize = 15.sp,
                        lineHeight = 20.sp
                    )
                }
                VerticalSpacer(7)
                Row(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A non-empty restriction swaps the copilot button for a label and also brings
                    // up the restriction tooltip below.
                    if (item.restriction.isEmpty()) {
                        CopilotButton(false) { onCopilotClick(item) }
                    } else {
                        RestrictionLabel(LocaleKeys.MAIN_RESTRICTION.asStringValue())
                    }
                    Image(
                        painter = painterResource(R.drawable.recording_more),
                        contentDescription = null,
                        modifier = Modifier
                            .clip(CircleShape)
                            .clickable { onMoreClick(item) }
                            // Names the menu button for accessibility services (and tests).
                            .semantics { contentDescription = LocaleKeys.MAIN_MESSAGE_MENU_TITLE.asStringRaw() }
                    )
                    // The weighted spacer fills the free width, which pushes the emoji slot to the
                    // end of the row.
                    Spacer(Modifier.weight(1f))
                    // With no emoji set, an add-emoji icon is shown; otherwise the emoji itself is
                    // shown. Both open the emoji callback.
                    if (item.emoji.isEmpty()) {
                        Image(
                            painter = painterResource(R.drawable.add_emoji),
                            contentDescription = null,
                            modifier = Modifier.noRippleClickable { onEmojiClick(item) }
                                .semantics { contentDescription = LocaleKeys.MAIN_EMOJI.asStringRaw() }
                        )
                    } else {
                        Text(
                            text = item.emoji,
                            modifier = Modifier.noRippleClickable { onEmojiClick(item) },
                            fontSize = 20.sp
                        )
                    }
                }
            }
            VerticalSpacer(12)
        }

        // The restriction tooltip wins over the copilot hint, so a row shows at most one tooltip.
        // Its top padding is the card height minus 10dp, so the arrow overlaps the card, e.g.
        // 120dp gives 110dp. Before the first measurement, 0dp minus 10dp would be negative, and
        // coerceAtLeast keeps it at 0dp because padding can't be negative.
        if (item.restriction.isNotEmpty()) {
            Tooltip(
                Modifier
                    .padding(top = (contentHeight - 10.dp).coerceAtLeast(0.dp))
                    .align(Alignment.BottomStart)
                    .padding(horizontal = 40.dp),
                item.restriction,
                TooltipArrow.TopStart
            )
        } else if (isFirst && showCopilotTooltip && item.text.isNotEmpty()) {
            Tooltip(
                Modifier
                    .padding(top = (contentHeight - 10.dp).coerceAtLeast(0.dp))
                    .align(Alignment.BottomStart)
                    .padding(horizontal = 40.dp),
                LocaleKeys.MAIN_COPILOT_TOOLTIP.asStringValue(),
                TooltipArrow.TopStart
            )
        }
    }
}
