package app.copilot

import com.alvalio.data.Event

class SaveClickAction(val viewModel: CopilotRewriteScreen) : () -> Unit {
    override fun invoke() {
        // Only while the overlay is Off is the current text passed on; otherwise the click does
        // nothing.
        if (viewModel.overlayState.value == OverlayState.Off) {
            viewModel.analyticsRepository.send(Event.CopilotSave)
            viewModel.args.onSave(viewModel.textFieldValue.text)
            // The text is handed over, so the screen closes as on back.
            viewModel.navigator.pop()
        }
    }
}
