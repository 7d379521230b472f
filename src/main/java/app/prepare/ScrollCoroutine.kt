package app.prepare

internal suspend fun scrollCoroutine(viewModel: MainScreenModel) {
    with(viewModel) {
        // Scrolls to the newest suggestion; for example, 5 entries give lastIndex 4.
        textSelection.animateScrollToItem(suggestions.value.lastIndex)
    }
}
