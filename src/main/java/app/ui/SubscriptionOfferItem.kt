/*
 * Renders a selectable offer card for either subscription screen. Each public overload pulls
 * caption and subtitle from its own offer type and hands them to one private row, so both screens
 * share a single look. The caller owns the selection: selected picks the highlighted style, and a
 * tap only reports through onSelected.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alvalio.data.model.SubscriptionCareOffer
import com.alvalio.data.model.SubscriptionOffer

/** One offer of the subscription screen; "{price}" in its texts becomes [price]. */
@Composable
fun SubscriptionOfferItem(offer: SubscriptionOffer, selected: Boolean, price: String, onSelected: () -> Unit) {
    OfferRow(offer.caption, offer.subtitle, selected, price, onSelected)
}

/** One offer of the care subscription screen. */
@Composable
fun SubscriptionOfferItem(offer: SubscriptionCareOffer, selected: Boolean, price: String, onSelected: () -> Unit) {
    OfferRow(offer.caption, offer.subtitle, selected, price, onSelected)
}

@Composable
private fun OfferRow(caption: String, subtitle: String, selected: Boolean, price: String, onSelected: () -> Unit) {
    val shape = RoundedCornerShape(12.dp)
    val accent = Color(0xFF007AFF)
    // Modifier order matters here. The outer padding spaces cards apart outside the clip. The clip
    // keeps the tap ripple inside the rounded shape. The inner padding comes after clickable, so
    // it lies within the tappable area. A selected card gets a 2dp accent border over an 8% accent
    // fill; any other card gets a 1dp grey border on white.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp, vertical = 5.dp)
            .clip(shape)
            .background(if (selected) accent.copy(alpha = 0.08f) else Color.White, shape)
            .border(if (selected) 2.dp else 1.dp, if (selected) accent else Color(0x4A3C3C43), shape)
            .clickable(onClick = onSelected)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column {
            // Every literal "{price}" is replaced: caption "Then {price}/month" with price "$4.99"
            // shows "Then $4.99/month". A text without the token shows unchanged.
            Text(caption.replace("{price}", price), color = Color.Black, fontSize = 17.sp, fontWeight = FontWeight.SemiBold)
            // A blank subtitle (empty or only spaces) drops the second line, so the card holds
            // just the caption.
            if (subtitle.isNotBlank()) {
                Text(subtitle.replace("{price}", price), color = Color(0xFF8E8E93), fontSize = 14.sp)
            }
        }
    }
}
