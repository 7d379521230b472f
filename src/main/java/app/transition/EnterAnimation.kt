package app.transition

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The action sheet slides up and fades in, both at once. */
class EnterAnimation(private val owner: ActionSheetScreen) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        scope.launch { ActionSheetSlideIn(owner)(this) }
        scope.launch { ActionSheetFadeIn(owner)(this) }
    }
}
