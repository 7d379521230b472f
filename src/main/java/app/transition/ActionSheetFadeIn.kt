package app.transition

import kotlinx.coroutines.CoroutineScope

class ActionSheetFadeIn(val viewModel: ActionSheetScreen) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Drives sheetAlpha to 1f, the counterpart of ActionSheetFadeOut's 0f.
        viewModel.sheetAlpha.animateTo(1f)
    }
}
