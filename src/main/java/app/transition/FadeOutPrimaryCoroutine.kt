package app.transition

import kotlinx.coroutines.CoroutineScope

class FadeOutPrimaryCoroutine(val viewModel: TransitionContent) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Drives offsetAnim back to 0f, undoing FadeInPrimaryCoroutine's 1f target.
        viewModel.offsetAnim.animateTo(0f)
    }
}
