package app.prepare

/**
 * Saves the current suggestion list, passing the list object itself to the repository.
 */
internal suspend fun MainScreenModel.saveAll() {
    databaseRepository.saveAll(this@saveAll.getSuggestions())
}
