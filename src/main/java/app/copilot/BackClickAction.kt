package app.copilot

import com.alvalio.data.Event

class BackClickAction(val viewModel: CopilotRewriteScreen) : () -> Unit {
    override fun invoke() {
        // While speech is not Off the click is ignored: no event is sent and no back navigation
        // happens.
        if (viewModel.speechState.value == SpeechState.Off) {
            viewModel.analyticsRepository.send(Event.CopilotBack)
            viewModel.navigator.pop()
        }
    }
}
