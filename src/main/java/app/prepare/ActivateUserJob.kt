/*
 * Suspends while model.appRepository activates the user; any exception propagates to the caller.
 */
package app.prepare

suspend fun activateUserJob(model: MainScreenModel) {
    model.appRepository.userActivate()
}
