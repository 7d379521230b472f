package app.transition

import kotlinx.coroutines.CoroutineScope

class FadeInPrimaryCoroutine(val viewModel: TransitionContent) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Drives offsetAnim to 1f, the counterpart of FadeOutPrimaryCoroutine's 0f.
        viewModel.offsetAnim.animateTo(1f)
    }
}
