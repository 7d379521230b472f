package app.prepare

import androidx.compose.ui.platform.AndroidUiDispatcher
import kotlinx.coroutines.withContext

internal suspend fun scrollCoroutine(viewModel: MainScreenModel) {
    // The animation needs a frame clock, which the page scope lacks: the UI dispatcher brings one.
    withContext(AndroidUiDispatcher.Main) {
    with(viewModel) {
        // Scrolls to the newest suggestion; for example, 5 entries give lastIndex 4.
        messageListState.animateScrollToItem(suggestions.value.lastIndex)
    }
    }
}
