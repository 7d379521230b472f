/*
 * Shows a sheet with a bold title and a list of languages, plus a search icon that reveals a text
 * field above the list. The screen keeps three state holders. languages starts as the repository's
 * preview languages, searchQuery holds the typed text, and searchVisible switches the field on.
 * All three are read while the body composes, so changing them recomposes it. The field's changes
 * and the list content both go through LanguageListLambda, told apart by its second argument, 0 or
 * 1. A chosen language leaves through onItemClick to navArgs.onItemSelected.
 */
package app.prepare

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.settings.VoiceSettingsLanguageRow
import app.transition.SheetScreen
import app.ui.scrollShadow
import app.ui.shadow.ScrollEdge
import com.alvalio.data.AppRepository
import com.alvalio.data.LocaleKeys
import com.alvalio.data.asStringValue
import com.alvalio.data.model.PrepareLanguageItem

class LanguageScreen(
    private val navArgs: LanguageScreenArgs,
    val appRepository: AppRepository
) : SheetScreen() {

    /**
     * The filter runs once, when the screen is built, and keeps only items whose isPreview is
     * exactly 1, so 0 or any other number leaves a language out of the starting list.
     */
    val languages = mutableStateOf(
        appRepository.languages.filter { it.isPreview == 1 }
    )

    val searchQuery = mutableStateOf("")
    /**
     * Starts false. The header's search icon and SearchAllLanguagesRow both set it to true, which
     * adds the field on the next recomposition.
     */
    val searchVisible = mutableStateOf(false)

    @Composable
    override fun ColumnScope.renderBody() {
        // The Box puts the icon and the title in one area: the button sits at the top end, and the
        // title sits at the default top start, pushed down 12 dp.
        Box(
            Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, end = 8.dp)
        ) {
            IconButton(
                onClick = { searchVisible.value = true },
                modifier = Modifier.align(Alignment.TopEnd)
            ) {
                Icon(Icons.Default.Search, contentDescription = null)
            }
            Text(
                text = LocaleKeys.SETTINGS_LANGUAGES.asStringValue(),
                modifier = Modifier.padding(top = 12.dp),
                fontSize = 32.sp,
                fontWeight = FontWeight.Bold
            )
        }
        // Reading the flag here ties this part of the body to it, so the spacer and field appear
        // only once the flag is true.
        if (searchVisible.value) {
            Spacer(Modifier.height(16.dp))
            InputField(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp),
                placeholder = LocaleKeys.SETTINGS_LANGUAGES_SEARCH.asStringValue(),
                value = searchQuery.value,
                // Stores the query and filters the list by it.
                onValueChanged = LanguageListLambda(this@LanguageScreen, 0)
            )
        }
        Spacer(Modifier.height(16.dp))
        // The list state feeds scrollShadow: the fade shows only while more items remain below.
        val listState = rememberLazyListState()
        // weight(1f) gives the list the column's leftover height between the header and the bottom
        // spacer, so a long list scrolls instead of pushing the spacer off screen.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .navigationBarsPadding()
                .scrollShadow(listState.canScrollForward, ScrollEdge.Bottom),
            state = listState
        ) {
            // The language rows, then the row that opens the search over all languages.
            LanguageListLambda(this@LanguageScreen, 1)(this)
        }
        Spacer(Modifier.height(16.dp))
    }

    /** A tapped language goes back to the screen that opened this list. */
    fun onItemClick(item: PrepareLanguageItem) {
        navArgs.onItemSelected(item)
    }
}

/** The search field above the language list. */
@Composable
private fun InputField(
    modifier: Modifier,
    placeholder: String,
    value: String,
    onValueChanged: (String) -> Unit,
) {
    // The field is controlled: each keystroke goes to onValueChanged, and the text shown is
    // whatever value the caller passes back, so typing appears only once the caller stores it.
    TextField(
        value = value,
        onValueChange = onValueChanged,
        modifier = modifier,
        placeholder = { Text(placeholder) },
        singleLine = true,
    )
}

/**
 * The row after the preview languages: it opens the search field, whose filter runs over all
 * languages.
 */
@Composable
fun SearchAllLanguagesRow(screen: LanguageScreen) {
    // Uses the same flag as the header's search icon, so tapping either one while the field is
    // already shown changes nothing.
    VoiceSettingsLanguageRow(onClick = { screen.searchVisible.value = true })
}
