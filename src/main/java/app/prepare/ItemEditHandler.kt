/*
 * Handles the edit choice for a queue item. It ignores its label argument, logs the edit event and
 * pops the current screen. It then opens the text editor on the item's text, with a change handler
 * built using index 2.
 */
package app.prepare

import com.alvalio.data.Event
import app.copilot.TextEditRoute

class ItemEditHandler(private val viewModel: MainScreenModel, private val item: QueueItem) : (String) -> Unit {
    override fun invoke(label: String) {
        viewModel.analytics.send(Event.ItemEdit)
        viewModel.navigator.pop()
        viewModel.navigator.navigate(TextEditRoute(item.text, TextChangeHandler(viewModel, item, 2)))
    }
}
