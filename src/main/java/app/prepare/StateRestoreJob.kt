package app.prepare

class StateRestoreJob(private val owner: MainScreenModel) {
    suspend fun run() {
        // Unqualified calls inside run resolve on the list state first. The restored position is
        // the newest suggestion, where ScrollCoroutine leaves the list too.
        owner.messageListState.run {
            scrollToItem(owner.suggestions.value.lastIndex)
        }
    }
}
