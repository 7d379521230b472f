package app.transition

import kotlinx.coroutines.CoroutineScope

class FadeOutDetailCoroutine(val viewModel: TransitionContent) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Targets alphaAnim, not offsetAnim or sizeAnim, driving it to 0f.
        viewModel.alphaAnim.animateTo(0f)
    }
}
