/*
 * Takes a new string for one queue item and picks the action by mode. Mode 0 swaps the item's
 * emoji in the suggestions, and mode 1 launches markItems with the value as label. Any other mode
 * vibrates, replaces the item's text and launches saveAll.
 */
package app.prepare

import kotlinx.coroutines.launch

class TextChangeHandler(
    private val owner: MainScreenModel,
    private val target: QueueItem,
    private val mode: Int,
) : (String) -> Unit {
    override fun invoke(value: String) {
        when (mode) {
            0 -> {
                // Items are matched by id; if none matches, the list is set again unchanged.
                val chain2 = owner.getSuggestions().map { item ->
                    if (item.id != target.id)
                        item //возвращаем тот же объект не меняя его
                    else
                        item.copy(emoji = value)
                }
                owner.setSuggestions(chain2)
            }
            1 -> {
                owner.scope.launch {
                    owner.markItems(
                        item = target,
                        label = value
                    )
                }
            }
            else -> {
                owner.vibration.vibrate()
                val chain = owner.getSuggestions().map { item ->
                    if (item.id != target.id)
                        item //возвращаем тот же объект не меняя его
                    else
                        item.copy(text = value)
                }
                owner.setSuggestions(chain)
                // launch returns at once, so saving runs later in owner.scope, after invoke has
                // returned.
                owner.scope.launch {
                    owner.saveAll()
                }
            }
        }
    }
}
