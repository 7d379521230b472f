/*
 * Moves one suggestion up a place, logs the event, saves the list in the background and pops the
 * screen at once. The pop does not wait for the save.
 */
package app.prepare

import com.alvalio.data.Event
import kotlinx.coroutines.launch

class MoveItemUpHandler(private val viewModel: MainScreenModel, private val position: Int) : (String) -> Unit {
    override fun invoke(label: String) {
        viewModel.analytics.send(Event.ItemUp)
        viewModel.setSuggestions(viewModel.getSuggestions().toMutableList().apply {
            // For [a,b,c,d] at position 2, removeAt gives c and leaves [a,b,d], then add(1, c)
            // gives [a,c,b,d]. The position must be at least 1, or add throws.
            add(position - 1, removeAt(position))
        })
        viewModel.scope.launch { viewModel.saveList() }
        viewModel.navigator.pop()
    }
}
