/*
 * Suspends while model.databaseRepository clears; any exception propagates to the caller.
 */
package app.prepare

suspend fun clearDatabaseJob(model: MainScreenModel) {
    model.databaseRepository.clear()
}
