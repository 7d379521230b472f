package app.transition

import kotlinx.coroutines.CoroutineScope

class FadeOutPrimaryCoroutine(val viewModel: ActionSheetScreen) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Drives sheetAlpha back to 0f, undoing FadeInPrimaryCoroutine's 1f target.
        viewModel.sheetAlpha.animateTo(0f)
    }
}
