package app.transition

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/** The action sheet slides down and fades out, both at once, then the scrim fades out. */
class ExitAnimation(private val owner: ActionSheetScreen) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        coroutineScope {
            launch { ActionSheetSlideOut(owner)(this) }
            launch { ActionSheetFadeOut(owner)(this) }
        }
        OverlayFadeOut(owner)(scope)
    }
}
