package app.transition

import kotlinx.coroutines.CoroutineScope

class ActionSheetFadeOut(val viewModel: ActionSheetScreen) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Drives sheetAlpha back to 0f, undoing ActionSheetFadeIn's 1f target.
        viewModel.sheetAlpha.animateTo(0f)
    }
}
