package app.prepare

import app.model.QueueItem
import com.alvalio.data.Event

/**
 * Drops the item from the suggestions by id after leaving the current screen.
 */
class RemoveQueueItemAction(
    val viewModel: MainScreenModel,
    val item: QueueItem,
) : (String) -> Unit {
    override fun invoke(titleText: String) {
        viewModel.favoriteSend.send(Event.ItemRemove)
        viewModel.navigator.popBackStack()
        viewModel.setSuggestions(viewModel.getSuggestions().filter { it.id != item.id })
    }
}
