/*
 * Draws one lazy-list entry whose look and click target depend on kind. Kind 0 gives a language
 * row with the caption on the left and the code caption on the right, followed by a full-width
 * divider; taps reach the host's onItemClick. Any other kind gives a bold option caption above its
 * description; taps reach the host's onOptionClick, and a divider follows every option except the
 * host's last one.
 */
package app.prepare

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alvalio.data.model.PrepareLanguageItem
import com.alvalio.data.model.PrepareLanguageOptionItem
import link.phonogram.app.R

/**
 * With kind 0, items must be PrepareLanguageItem and host a LanguageScreen. Any other kind
 * needs PrepareLanguageOptionItem and ItemsScreen. A mismatch throws ClassCastException.
 */
class LanguageItemsRenderer(private val items : List<*>, private val host : Any,
                            private val kind : Int) {
    @Composable
    fun renderItem(scope: LazyItemScope, index: Int) {
        if (kind == 0) {
            // The index must lie within items, or the list lookup throws before any cast runs.
            val item = items[index] as PrepareLanguageItem
            Row(modifier = Modifier
                .clickable { (host as LanguageScreen).onItemClick(item) }
                .padding(horizontal = 24.dp, vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically) {
                Text(item.caption, fontSize = 16.sp, color = colorResource(R.color.dialogTextColor))
                // The weighted spacer takes all leftover width, which pushes the code caption to
                // the row's right edge.
                Spacer(Modifier.weight(1f))
                Text(item.code.caption.list, fontSize = 16.sp, color = Color(0xFF747682))
            }
            Divider(Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp), color = colorResource(R.color.list_divider))
        } else {
            val item = items[index] as PrepareLanguageOptionItem
            val optionsScreen = host as ItemsScreen
            Column(modifier = Modifier
                .fillMaxWidth()
                .clickable { optionsScreen.onOptionClick(item) }
                .padding(horizontal = 24.dp)
                .padding(top = 20.dp, bottom = 16.dp)) {
                Text(item.caption, fontSize = 16.sp, color = colorResource(R.color.textBlue), fontWeight = FontWeight.Bold)
                Spacer(Modifier.height(2.dp))
                Text(item.description, fontSize = 16.sp, color = Color(0xFF747682))
            }
            // No divider below the last option
            if (item != optionsScreen.args.items.lastOrNull()) {
                // The inequality check uses equals against the host's argument list, not this
                // renderer's items, so an option equal to that list's last item also gets no
                // divider, even if it appears earlier; an empty argument list gives null, so a
                // divider is drawn.
                Divider(Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp), color = Color(0xFFD4D4D4))
            }
        }
    }
}
