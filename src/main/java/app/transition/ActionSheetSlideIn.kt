package app.transition

import kotlinx.coroutines.CoroutineScope

class ActionSheetSlideIn(val viewModel: ActionSheetScreen) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Drives sheetOffset to 0f, reversing ActionSheetSlideOut's target of 500f.
        viewModel.sheetOffset.animateTo(
            targetValue = 0f,
        )
    }
}
