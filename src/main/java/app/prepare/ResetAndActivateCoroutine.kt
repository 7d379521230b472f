/*
 * Clears the database repository, then marks the user active in the app repository.
 */
package app.prepare

internal suspend fun resetAndActivateCoroutine(viewModel: MainScreenModel) {
    with(viewModel) {
        databaseRepository.clear()
        appRepository.userActivate()
    }
}
