package app.copilot

import com.alvalio.data.Event

class SaveClickAction(val viewModel: CopilotScreen2) : () -> Unit {
    override fun invoke() {
        // Only while speech is Off is the current text passed on; otherwise the click does
        // nothing.
        if (viewModel.speechState.value == SpeechState.Off) {
            viewModel.analyticsRepository.send(Event.CopilotSave)
            viewModel.args.onNavigate(viewModel.textFieldValue.text)
        }
    }
}
