package app.transition

import kotlinx.coroutines.CoroutineScope

class FadeOutCoroutine(val viewModel: TransitionContent) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Drives sizeAnim to 0f, reversing SlideInCoroutine's target of 500f.
        viewModel.sizeAnim.animateTo(
            targetValue = 0f,
        )
    }
}
