/*
 * Draws the transcript's small controls: a per-row copilot label, the restriction label, a header
 * row of share, play and copy-all, and a footer row of clear and settings. Every header and footer
 * button is the private bordered pill. Header contents are TextLabels with localized text; footer
 * contents come from ButtonComposables, which receive the pill's RowScope. Every click goes
 * straight to a caller's callback, and no state is kept here.
 */
package app.transcript

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.copilot.ButtonComposables
import app.ui.noRippleClickable
import com.alvalio.data.LocaleKeys
import com.alvalio.data.asStringValue

/**
 * This one blue is always the copilot label's border. By highlighted it is either the fill or the
 * text colour, so the label inverts: blue text on clear when off, white on blue when on.
 */
private val CopilotBlue = Color(0xFF2A6BD6)

/**
 * The row's copilot action (the first row's copilot tooltip points at it): a small bordered label,
 * filled while [highlighted].
 */
@Composable
fun CopilotButton(highlighted: Boolean, onClick: () -> Unit) {
    // One shape serves both fill and border, so both follow the same 6dp corners.
    val shape = RoundedCornerShape(6.dp)
    // Clickable sits before padding, so the 8dp by 3dp padding is part of the tap area.
    Text(
        text = LocaleKeys.MAIN_COPILOT.asStringValue(),
        modifier = Modifier
            .background(if (highlighted) CopilotBlue else Color.Transparent, shape)
            .border(1.dp, CopilotBlue, shape)
            .noRippleClickable(onClick)
            .padding(horizontal = 8.dp, vertical = 3.dp),
        color = if (highlighted) Color.White else CopilotBlue,
        fontSize = 13.sp,
        lineHeight = 16.sp,
    )
}

/** Takes the copy button's place on a restricted item. */
@Composable
fun RestrictionLabel(text: String) {
    val shape = RoundedCornerShape(6.dp)
    // Same corners, padding and text size as CopilotButton, but with no click handler.
    Text(
        text = text,
        modifier = Modifier
            .background(Color(0xFFFFE5E5), shape)
            .padding(horizontal = 8.dp, vertical = 3.dp),
        color = Color(0xFFD93025),
        fontSize = 13.sp,
        lineHeight = 16.sp,
    )
}

/** Actions over the whole transcript above its first row: share, play and copy all. */
@Composable
fun TranscriptHeader(
    showFooter: Boolean,
    onShareClick: () -> Unit,
    onPlayClick: () -> Unit,
    onCopyAllClick: () -> Unit,
    itemSpacing: Int,
    contentPadding: Int,
) {
    // Vertical padding and gaps come from the caller. For example, contentPadding 16 and
    // itemSpacing 8 put 16dp above and below the row and 8dp between buttons, with 24dp at each
    // side.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp, vertical = contentPadding.dp),
        horizontalArrangement = Arrangement.spacedBy(itemSpacing.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        BorderedButton(onShareClick) { TextLabel(LocaleKeys.MAIN_SEND.asStringValue()) }
        BorderedButton(onPlayClick) { TextLabel(LocaleKeys.MAIN_PLAY.asStringValue()) }
        BorderedButton(onCopyAllClick) { TextLabel(LocaleKeys.MAIN_COPY.asStringValue()) }
    }
}

/** Below the last row: clear the transcript, and the settings button. */
@Composable
fun TranscriptFooter(
    hasHeader: Boolean,
    onClearClick: () -> Unit,
    contentPadding: Int,
    onSettingsClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp, vertical = contentPadding.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        BorderedButton(onClearClick) { ButtonComposables.ClearButton(this) }
        // Weight 1 takes all the width the two pills leave, pushing settings to the right edge.
        Spacer(Modifier.weight(1f))
        BorderedButton(onSettingsClick) { ButtonComposables.SettingsButton(this) }
    }
}

@Composable
private fun TextLabel(text: String) {
    // This 12dp adds to the pill's 8dp, leaving 20dp on each side of the text. A lineHeight equal
    // to fontSize keeps the line at 15sp inside the 36dp pill.
    Text(
        text = text,
        modifier = Modifier.padding(horizontal = 12.dp),
        color = Color(4287532691L),
        fontSize = 15.sp,
        lineHeight = 15.sp,
    )
}

/** A bordered pill whose row holds [content] (ButtonComposables' bordered-button contents). */
@Composable
private fun BorderedButton(onClick: () -> Unit, content: @Composable RowScope.() -> Unit) {
    // The Int is a percent, so 50 rounds each end fully: on the 36dp pill the radius is 18dp.
    val shape = RoundedCornerShape(50)
    // Clip comes first, so the press ripple stays inside the pill. Clickable comes before padding,
    // so the whole 36dp pill is tappable.
    Row(
        modifier = Modifier
            .height(36.dp)
            .clip(shape)
            .border(1.dp, Color(0xFFC3CEDE), shape)
            .background(Color.White, shape)
            .clickable(onClick = onClick)
            .padding(horizontal = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        content = content,
    )
}
