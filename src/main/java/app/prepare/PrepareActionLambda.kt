package app.prepare

class PrepareActionLambda(
    private val viewModel: VoiceLanguageViewModel,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        // Index 1 picks the voice language (handler kind 1) and 2 picks the text language (kind
        // 0). Every other index, including negatives, saves.
        when (index) {
            0 -> viewModel.scope.dismiss()
            1 -> {
                val handler = SelectionCallback(ItemSelectionHandler(viewModel, 1))
                viewModel.scope.show(handler)
            }
            2 -> {
                val handler = SelectionCallback(ItemSelectionHandler(viewModel, 0))
                viewModel.scope.show(handler)
            }
            else -> viewModel.saveLanguages()
        }
    }
}
