/*
 * Gathers three settings-screen callbacks. The option selector writes a chosen option's caption
 * and value into the screen state and settings, then refreshes. The background drawer paints the
 * screen and, when care is visible, a top strip. The delete confirm handler starts account
 * deletion and closes the dialog.
 */
package app.prepare

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import com.alvalio.data.model.PrepareOptionItem
import kotlinx.coroutines.launch

class PrepareOptionSelector(private val viewModel: SettingsScreen, private val index: Int) : (PrepareOptionItem) -> Unit {
    override fun invoke(item: PrepareOptionItem) {
        // Index 1 means gender and index 2 means age. Every other index, including 0, is treated
        // as regime.
        when (index) {
            1 -> {
                // The visible label is set before the value is saved and the refresh starts, so
                // the screen shows the choice at once.
                viewModel.genderLabel = item.caption
                viewModel.settings.setGender(item.value)
                viewModel.launchRefresh()
            }
            2 -> {
                viewModel.ageLabel = item.caption
                viewModel.settings.setAge(item.value)
                viewModel.launchRefresh()
            }
            else -> {
                viewModel.regimeLabel = item.caption
                viewModel.settings.setRegime(item.value)
                viewModel.launchRefresh()
            }
        }
    }
}

class SettingsBackgroundDrawer(private val viewModel: SettingsScreen) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        // Fills the whole area with the background color before any highlight is drawn on top.
        scope.drawRect(viewModel.backgroundColor)
        // Thin strip along the top edge
        if (viewModel.careVisible) {
            // The strip spans the full width and is 5 dp tall, converted to pixels with the draw
            // scope's own density.
            scope.drawRect(
                viewModel.highlightColor,
                Offset(0f, 0f),
                Size(scope.size.width, with(scope) { 5.dp.toPx() })
            )
        }
    }
}

class DeleteAccountConfirmHandler(private val viewModel: SettingsScreen) : (String) -> Unit {
    override fun invoke(label: String) {
        // Deletion runs in the screen's scope and ends by moving to a new root route. The pop
        // below runs right away, before deletion finishes.
        viewModel.scope.launch { viewModel.deleteUser() }
        viewModel.navigator.pop()
    }
}
