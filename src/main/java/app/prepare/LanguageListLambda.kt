package app.prepare

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import com.alvalio.data.model.PrepareLanguageItem

// kind 0 handles a new search query, any other kind builds the language list
class LanguageListLambda(private val state: LanguageScreen, private val kind: Int) : (Any?) -> Unit {
    @OptIn(ExperimentalFoundationApi::class)
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                // Any non-String argument throws ClassCastException.
                val query = arg as String
                state.searchQuery.value = query
                // Filters the full source list, not the current result, so a shorter query brings
                // items back. The match ignores case.
                state.languages.value = state.appRepository.languages.filter {
                    it.search.contains(state.searchQuery.value, ignoreCase = true)
                }
            }
            else -> with(arg as LazyListScope) {
                val items = state.languages.value
                // Each row is the language row of LanguageItemsRenderer (kind 0), which hands a tap to
                // the screen.
                items(items.size) { index ->
                    LanguageItemsRenderer(items, state, 0).renderItem(this, index)
                }
                // Added after the items, and only while the search field is hidden.
                if (!state.searchVisible.value) stickyHeader { SearchAllLanguagesRow(state) }
            }
        }
    }
}
