/*
 * Loads all stored entries into the suggestions, then prefetches history.
 */
package app.prepare

internal suspend fun loadHistoryCoroutine(viewModel: MainScreenModel) {
    with(viewModel) {
        val items = databaseRepository.getAll()
        setSuggestions(items)
        databaseRepository.prefetchHistory()
    }
}
