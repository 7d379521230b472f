package app.copilot

import com.alvalio.data.Event

class SaveClickAction(val viewModel: CopilotRewriteScreen) : () -> Unit {
    override fun invoke() {
        // Only while speech is Off is the current text passed on; otherwise the click does
        // nothing.
        if (viewModel.speechState.value == SpeechState.Off) {
            viewModel.analyticsRepository.send(Event.CopilotSave)
            viewModel.args.onNavigate(viewModel.textFieldValue.text)
            // The text is handed over, so the screen closes as on back.
            viewModel.navigator.pop()
        }
    }
}
