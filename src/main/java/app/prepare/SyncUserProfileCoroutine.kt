package app.prepare

import kotlinx.coroutines.CoroutineScope

/**
 * Saves the user's age, gender and regime from the settings.
 */
class SyncUserProfileCoroutine(
    val viewModel: SettingsScreen,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Age, gender and regime are read from settings when this runs and are sent in one call.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.appRepository.updateUser(
            age = viewModel.settings.getAge(),
            gender = viewModel.settings.getGender(),
            regime = viewModel.settings.getRegime(),
        )
    }
}
