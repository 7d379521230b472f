package app.copilot

internal class CopilotRequest(
    private val viewModel: CopilotRewriteScreen,
    private val prompt: String
) {
    suspend operator fun invoke() {
        viewModel.updateOverlayState(OverlayState.Loading)

        try {
            // The text on screen is rewritten, so commands build on each other; the message is
            // the text the screen was opened with. Style and tone are the chips' current picks.
            val response = viewModel.appRepository.copilot(
                action = prompt,
                text = viewModel.textFieldValue.text,
                originalMessage = viewModel.args.text,
                styleCode = viewModel.style.code,
                toneCode = viewModel.tone.code,
                translate = viewModel.args.language
            )

            viewModel.updateOverlayState(OverlayState.Transparent)
            // Saves the current text before the reply replaces it, so undo (menu index 1) can
            // restore it.
            viewModel.undoHistory.value += viewModel.textFieldValue.text
            viewModel.typeText(response)
        } catch (ex: Throwable) {
            // A failed call leaves the text as it was; thrown on, it would crash the app.
            ex.printStackTrace()
        } finally {
            // This also runs after a failure or cancellation, so the loader never stays on.
            viewModel.updateOverlayState(OverlayState.Off)
        }
    }
}
