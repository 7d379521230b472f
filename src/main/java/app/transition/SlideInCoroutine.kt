package app.transition

import kotlinx.coroutines.CoroutineScope

class SlideInCoroutine(val viewModel: TransitionContent) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Drives sizeAnim to 500f; FadeOutCoroutine returns it to 0f.
        viewModel.sizeAnim.animateTo(
            targetValue = 500f,
        )
    }
}
