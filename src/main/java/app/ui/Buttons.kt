/*
 * Supplies the screens' shared button composables. Each one builds a single clickable Box, Row or
 * Text with a fixed height or padding, and takes its colours from the two private accent values
 * below. Modifier order matters here: clip comes before clickable, so the ripple stays inside the
 * rounded shape, and padding comes after clickable, so the padded area is part of the tap target.
 * Taps go straight to the caller's onClick lambda, and no state is kept.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

private val Blue = Color(0xFF007AFF)
private val Red = Color(0xFFFF3B30)

/** The screens' main button; while [loading] it shows a loader and ignores taps. */
@Composable
fun PrimaryButton(
    modifier: Modifier = Modifier,
    text: String,
    loading: Boolean = false,
    onClick: () -> Unit,
) {
    // The same shape is passed to clip and to background, so the fill and the ripple share one
    // outline.
    val shape = RoundedCornerShape(12.dp)
    // The caller's modifier comes first, so its size or placement, such as CareCard's
    // fillMaxWidth, applies outside the fixed 50 dp height.
    Box(
        modifier = modifier
            .height(50.dp)
            .clip(shape)
            .background(Blue, shape)
            .clickable(enabled = !loading, onClick = onClick)
            .padding(horizontal = 24.dp),
        contentAlignment = Alignment.Center,
    ) {
        // While loading, clickable is disabled, and the label is swapped for a 20 dp white Loader;
        // the height stays 50 dp.
        if (loading) {
            Loader(Modifier.size(20.dp), LoaderColor.White)
        } else {
            Text(text = text, color = Color.White, fontSize = 17.sp, fontWeight = FontWeight.SemiBold)
        }
    }
}

/** A pill button, 50dp high, as wide as its [content]. */
@Composable
fun RoundButton(onClick: () -> Unit, content: @Composable () -> Unit) {
    // The Int overload is a percentage of the shorter side, so the ends are fully round: at 50 dp
    // high, each corner radius is 25 dp.
    val shape = RoundedCornerShape(50)
    Row(
        modifier = Modifier
            .height(50.dp)
            .clip(shape)
            .background(Color(0xFFF2F2F7), shape)
            .clickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Children are laid out side by side and centred vertically; no padding is added here, so
        // the content must supply its own.
        content()
    }
}

/** One row of the action sheet; a highlighted action is drawn in red. */
@Composable
fun ActionButton(modifier: Modifier, text: String, highlighted: Boolean, onClick: () -> Unit) {
    // For the action sheet's cancel row, the caller's modifier pads, clips and colours first, so
    // the 16 dp gaps lie outside this 56 dp tap area.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(56.dp)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            color = if (highlighted) Red else Blue,
            fontSize = 18.sp,
            textAlign = TextAlign.Center,
        )
    }
}

/** A bordered choice; a [selected] chip is filled. */
@Composable
fun OptionChip(
    modifier: Modifier = Modifier,
    text: String,
    selected: Boolean = false,
    onClick: () -> Unit,
) {
    // A selected chip draws both its fill and its border in Blue, so the border blends in; an
    // unselected chip has a white fill and a separate border colour.
    val shape = RoundedCornerShape(10.dp)
    Box(
        modifier = modifier
            .height(44.dp)
            .clip(shape)
            .background(if (selected) Blue else Color.White, shape)
            .border(1.dp, if (selected) Blue else Color(0x4A3C3C43), shape)
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp),
        contentAlignment = Alignment.CenterStart,
    ) {
        // The text colour flips with selected, so it stays readable on either fill.
        Text(text = text, color = if (selected) Color.White else Color.Black, fontSize = 16.sp)
    }
}

/** An underlined text that acts as a button. */
@Composable
fun TextLinkButton(text: String, fontSize: Int, onClick: () -> Unit) {
    // Here clickable comes before padding, so the 8 dp around the text also takes taps; fontSize
    // 14, for example, becomes 14.sp.
    Text(
        text = text,
        modifier = Modifier.clickable(onClick = onClick).padding(8.dp),
        color = Blue,
        fontSize = fontSize.sp,
        textDecoration = TextDecoration.Underline,
    )
}
