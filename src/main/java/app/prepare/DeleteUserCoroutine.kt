/*
 * Clears the local database and settings, asks the app repository to delete the user, then resets
 * navigation to a new root.
 */
package app.prepare

internal suspend fun SettingsScreen.deleteUser() {
    databaseRepository.clear()
    this@deleteUser.settings.clear()
    appRepository.userDelete()
    navigator.navigateRoot(IntentRoute(null))
}
