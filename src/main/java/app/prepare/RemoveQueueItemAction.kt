/*
 * Removes a queue item when invoked: logs the removal, pops the current screen, drops every
 * suggestion with the item's id and saves the list in the background.
 */
package app.prepare

import com.alvalio.data.Event
import kotlinx.coroutines.launch

class RemoveQueueItemAction(
    val viewModel: MainScreenModel,
    val item: QueueItem,
) : (String) -> Unit {
    override fun invoke(titleText: String) {
        viewModel.analytics.send(Event.ItemRemove)
        viewModel.navigator.pop()
        viewModel.setSuggestions(viewModel.getSuggestions().filter { it.id != item.id })
        viewModel.scope.launch { viewModel.saveList() }
    }
}
