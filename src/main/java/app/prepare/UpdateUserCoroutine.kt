package app.prepare

import kotlinx.coroutines.CoroutineScope

/**
 * Shows the loading state, sets the user's free sessions to 1 and then navigates to
 * [ViewModelRoute], the main screen.
 */
class UpdateUserCoroutine(
    val viewModel: GetStartedViewModel,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Navigation sits in finally, so the user reaches the main screen even if updateUser throws.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            viewModel.isLoading.value = true
            viewModel.appRepository.updateUser(
                freeSessions = 1
            )
        } finally {
            viewModel.navigator.navigate(ViewModelRoute)
        }
    }
}
