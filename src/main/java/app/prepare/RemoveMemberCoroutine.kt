package app.prepare

import kotlinx.coroutines.CoroutineScope

/**
 * Removes a member, then navigates to [ViewModelRoute], the main screen.
 */
class RemoveMemberCoroutine(
    val viewModel: SettingsScreen,
    val memberId: Int,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Navigates only if removeMember returns; a thrown error skips navigation.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.appRepository.removeMember(memberId)
        viewModel.navigator.navigate(ViewModelRoute)
    }
}
