package app.prepare

/**
 * Saves a toList copy of the suggestion list, the same way saveList does.
 */
internal suspend fun MainScreenModel.saveOrder() {
    databaseRepository.saveAll(this@saveOrder.getSuggestions().toList())
}
