package app.transition

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The action sheet slides up and fades in, both at once. */
class EnterAnimation(private val owner: TransitionContent) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        scope.launch { FadeOutCoroutine(owner)(this) }
        scope.launch { FadeInPrimaryCoroutine(owner)(this) }
    }
}
