package app.copilot

internal class CopilotRequest(
    private val viewModel: CopilotScreen2,
    private val prompt: String
) {
    suspend operator fun invoke() {
        viewModel.setSpeechState(SpeechState.WithLoader)

        try {
            val response = viewModel.appRepository.copilot(
                prompt = prompt,
                text = viewModel.args.text,
                style = viewModel.text.tag.text,
                language = viewModel.args.language
            )

            viewModel.setSpeechState(SpeechState.Transparent)
            // Saves the current text before the reply replaces it, so undo (menu index 1) can
            // restore it.
            viewModel.suggestions.value += viewModel.text.tag.text
            viewModel.typeText(response)
        } finally {
            // This also runs after a failure or cancellation, so the loader never stays on.
            viewModel.setSpeechState(SpeechState.Off)
        }
    }
}
