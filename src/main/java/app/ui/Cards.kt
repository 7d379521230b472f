/*
 * Builds the card and row composables used by the settings screen, the voice settings sheet and
 * the main screen. Each stacks images, texts and VerticalSpacer or HorizontalSpacer gaps at fixed
 * sizes. CareCard places a PrimaryButton under its texts. LanguageRow chooses its rounded corners
 * from LanguageRowPosition, so a Top row stacked over a Bottom row forms one rounded block. Images
 * are passed in as Int resource ids and have no content description.
 */
package app.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** The care offer of the settings screen: title, description and a button. */
@Composable
fun CareCard(title: String, description: String, button: String, onClick: () -> Unit) {
    // The first padding comes before background, so the 16 dp side margins stay transparent; the
    // second comes after it, so the 16 dp inner space is white.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .background(Color.White, RoundedCornerShape(12.dp))
            .padding(16.dp),
    ) {
        Text(text = title, color = Color.Black, fontSize = 17.sp, fontWeight = FontWeight.SemiBold)
        VerticalSpacer(6.dp)
        Text(text = description, color = Color(0xFF8E8E93), fontSize = 14.sp)
        VerticalSpacer(12.dp)
        // The button fills the card's inner width; loading is left at false, so it always shows
        // its text.
        PrimaryButton(modifier = Modifier.fillMaxWidth(), text = button, onClick = onClick)
    }
}

/** Which corners of a language row are rounded: the top row's or the bottom row's. */
enum class LanguageRowPosition {
    Top,
    Bottom,
}

/** One language choice of the voice settings sheet: [icon], [label], and an arrow. */
@Composable
fun LanguageRow(modifier: Modifier, icon: Int, label: String, alignment: LanguageRowPosition, onClick: () -> Unit) {
    // The when covers both enum values, and each rounds only one edge; no value rounds all four
    // corners.
    val shape = when (alignment) {
        LanguageRowPosition.Top -> RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)
        LanguageRowPosition.Bottom -> RoundedCornerShape(bottomStart = 12.dp, bottomEnd = 12.dp)
    }
    // Clip comes before clickable, so the ripple follows the rounded edge; padding comes after it,
    // so the 16 dp insets also take taps.
    Row(
        modifier = modifier
            .height(56.dp)
            .clip(shape)
            .background(Color(0xFFF2F2F7), shape)
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(painter = painterResource(icon), contentDescription = null)
        HorizontalSpacer(14.dp)
        // weight(1f) gives the label all the width the icons leave, which pushes the arrow to the
        // row's end.
        Text(text = label, modifier = Modifier.weight(1f), color = Color.Black, fontSize = 17.sp)
        // The arrow is one fixed drawable, the same on every row, whatever icon is passed.
        Image(painter = painterResource(link.phonogram.app.R.drawable.all_lang_arrow), contentDescription = null)
    }
}

/** The main screen's instructions: the picture [image] (a raw PNG), a title and a message. */
@Composable
fun InstructionCard(image: Int, title: String, message: String) {
    // Items are centred horizontally, and textAlign also centres each line of a wrapped title or
    // message.
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Image(painter = painterResource(image), contentDescription = null)
        VerticalSpacer(16.dp)
        Text(text = title, color = Color.Black, fontSize = 20.sp, fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Center)
        VerticalSpacer(8.dp)
        Text(text = message, color = Color(0xFF8E8E93), fontSize = 15.sp, textAlign = TextAlign.Center)
    }
}
