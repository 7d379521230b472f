package app.transition

import kotlinx.coroutines.CoroutineScope

class OverlayFadeOut(val viewModel: ActionSheetScreen) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Targets overlayAlpha, not sheetAlpha or sheetOffset, driving it to 0f.
        viewModel.overlayAlpha.animateTo(0f)
    }
}
