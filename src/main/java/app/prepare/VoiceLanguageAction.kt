package app.prepare

class VoiceLanguageAction(
    private val viewModel: VoiceLanguageViewModel,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        // Index 0 closes the sheet, 1 picks the voice language (handler kind 1) and 2 the text
        // language (kind 0). Every other index, including negatives, saves.
        when (index) {
            0 -> viewModel.navigator.pop()
            1 -> {
                viewModel.navigator.navigate(LanguageScreenArgs(ItemSelectionHandler(viewModel, 1)))
            }
            2 -> {
                viewModel.navigator.navigate(LanguageScreenArgs(ItemSelectionHandler(viewModel, 0)))
            }
            else -> viewModel.saveLanguages()
        }
    }
}
