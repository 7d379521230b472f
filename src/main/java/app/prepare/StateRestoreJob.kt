package app.prepare

class StateRestoreJob(private val owner: MainScreenModel) {
    suspend fun run() {
        // Unqualified calls inside run resolve on settings first.
        owner.settings.run {
            val index = toScrollIndex(owner.suggestions)
            scrollToItem(index)
        }
    }
}
