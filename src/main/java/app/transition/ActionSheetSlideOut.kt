package app.transition

import kotlinx.coroutines.CoroutineScope

class ActionSheetSlideOut(val viewModel: ActionSheetScreen) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Drives sheetOffset to 500f; ActionSheetSlideIn returns it to 0f.
        viewModel.sheetOffset.animateTo(
            targetValue = 500f,
        )
    }
}
