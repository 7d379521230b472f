/*
 * Moves one suggestion down a place, logs the event, saves the new order in the background and
 * pops the screen at once. The pop does not wait for the save.
 */
package app.prepare

import com.alvalio.data.Event
import kotlinx.coroutines.launch

class MoveItemDownHandler(private val viewModel: MainScreenModel, private val position: Int) : (String) -> Unit {
    override fun invoke(label: String) {
        viewModel.analytics.send(Event.ItemDown)
        viewModel.setSuggestions(viewModel.getSuggestions().toMutableList().apply {
            // For [a,b,c,d] at position 2, removeAt gives c and leaves [a,b,d], then add(3, c)
            // gives [a,b,d,c]. The position must be below the last index, or add throws.
            add(position + 1, removeAt(position))
        })
        viewModel.scope.launch { viewModel.saveOrder() }
        viewModel.navigator.pop()
    }
}
