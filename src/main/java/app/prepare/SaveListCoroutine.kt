package app.prepare

/**
 * Saves a copy of the suggestion list made by toList, so later changes don't alter it.
 */
internal suspend fun MainScreenModel.saveList() {
    databaseRepository.saveAll(this@saveList.getSuggestions().toList())
}
