package prepare

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.host.NavigationTarget
import app.host.TransitionState
import app.prepare.RecordingSessionRoute

/** The route type that MainActivity casts to when it builds a [ChatScreen]. */
typealias ChatScreenRequest = RecordingSessionRoute

/**
 * The page that MainActivity builds for ChatScreen::class. No route of the app names it and the
 * code holds nothing of what it showed, so it is an empty page that shows at once.
 */
class ChatScreen(val request: ChatScreenRequest) : NavigationTarget() {
    @Composable
    override fun renderContent(transition: TransitionState) {
        LaunchedEffect(transition) { transition.flush() }
    }
}
