package app.prepare

import kotlinx.coroutines.CoroutineScope

/**
 * Removes a member, then navigates to [IntentRoute]:
 * the launch screen prepares again, so the member list and care state are read anew, and goes on
 * to the main screen.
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
        viewModel.navigator.navigate(IntentRoute(null))
    }
}
