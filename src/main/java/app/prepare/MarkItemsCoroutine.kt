/*
 * Rebuilds the suggestion list with a new label on the matching item, saves the whole list, then
 * pops navigation.
 */
package app.prepare

internal suspend fun MainScreenModel.markItems(item: QueueItem, label: String) {
    setSuggestions(ArrayList<QueueItem>().apply {
        this@markItems.getSuggestions().forEach {
            // Matching is by id, so every item sharing that id is relabeled. If no item matches,
            // an unchanged copy is still set and saved.
            add(if (item.id == it.id) it.copy(label = label) else it)
        }
    })

    databaseRepository.saveAll(this@markItems.getSuggestions())
    navigator.pop()
}
