/*
 * Renders a sheet whose header holds the whole page: the route's title in bold beside a close
 * button that pops the navigator, then a list that fills the remaining height. Each row is drawn
 * by LanguageItemsRenderer, which is given this screen, so taps come back through onOptionClick.
 * The list's shadow modifier is told whether the list can scroll backward.
 */
package app.prepare

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.transition.SheetScreen
import app.ui.VerticalSpacer
import app.ui.scrollShadow
import com.alvalio.data.model.PrepareLanguageOptionItem

/**
 * Full-height list screen for a TitledListRoute: a title header with a close button, then a
 * scrollable list of its options.
 */
public class ItemsScreen(
    public val args: TitledListRoute,
) : SheetScreen() {
    @Composable
    override fun ColumnScope.renderHeader() {

        val title = args.title
        // The box aligns children TopStart and the button overrides this with TopEnd, so the title
        // sits on the left and the close button on the right within one box.
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier.fillMaxWidth()
                .padding(
                    start = 24.dp,
                    end = 8.dp
                ),
        ) {
            IconButton(
                onClick = { navigator.pop() },
                modifier = Modifier.align(Alignment.TopEnd),
            ) {
                // With a null contentDescription, accessibility services get no label for the
                // close button.
                Icon(Icons.Default.Close, contentDescription = null)
            }
            // The 12dp top padding lowers the title relative to the top of the close button.
            Text(
                text = title,
                modifier = Modifier.padding(top = 12.dp),
                fontSize = 32.sp,
                fontWeight = FontWeight.Bold,
            )
        }
        VerticalSpacer(10)
        // Remembered across recompositions, so the scroll position persists and canScrollBackward
        // becomes true once the list has moved away from its start.
        val listState = rememberLazyListState()
        // weight(1f) works because this runs in a ColumnScope, and it gives the list the height
        // left after the header and both spacers.
        LazyColumn(
            modifier = Modifier.fillMaxWidth()
                .weight(1f)
                .scrollShadow(listState.canScrollBackward),
            state = listState,
        ) {
            // Each row is the option row of LanguageItemsRenderer (caption and description),
            // which hands a tap to onOptionClick.
            items(args.items.size) { index ->
                LanguageItemsRenderer(args.items, this@ItemsScreen, 1).renderItem(this, index)
            }
        }
        VerticalSpacer(16)
    }

    /** A tapped option goes to the route's content callback. */
    fun onOptionClick(item: PrepareLanguageOptionItem) {
        args.content(item)
    }
}
