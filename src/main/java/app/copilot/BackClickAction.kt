package app.copilot

import com.alvalio.data.Event

class BackClickAction(val viewModel: CopilotRewriteScreen) : () -> Unit {
    override fun invoke() {
        // While the overlay is on the click is ignored: no event is sent and no back navigation
        // happens.
        if (viewModel.overlayState.value == OverlayState.Off) {
            viewModel.analyticsRepository.send(Event.CopilotBack)
            viewModel.navigator.pop()
        }
    }
}
