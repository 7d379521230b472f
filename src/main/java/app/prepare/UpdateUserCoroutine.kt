package app.prepare

import kotlinx.coroutines.CoroutineScope

/**
 * Shows the loading state, sets the user's free sessions to 1 and then navigates to
 * [IntentRoute]: the launch screen prepares again and routes by the result.
 */
class UpdateUserCoroutine(
    val viewModel: GetStartedViewModel,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Navigation sits in finally, so the launch flow runs again even if updateUser throws.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            viewModel.isLoading.value = true
            viewModel.appRepository.updateUser(
                freeSessions = 1
            )
        } finally {
            viewModel.navigator.navigate(IntentRoute(null))
        }
    }
}
