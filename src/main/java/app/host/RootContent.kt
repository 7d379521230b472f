package app.host

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier

/** Draws the page stack of [host], bottom page first, each with its transition handle. */
@Composable
fun RootContent(host: ComposeHostActivity) {
    val viewModel = host.getViewModel()
    val current = viewModel.state.value

    // Each time the host settles, the commands queued during the animation may run.
    LaunchedEffect(current) {
        StateObserverAction(owner = host, kind = 0, state = viewModel.state).invoke()
    }

    // System back closes the top page; with one page left the activity takes it and finishes.
    BackHandler(enabled = current.pages.size > 1) {
        host.navigator.pop()
    }

    Box(modifier = Modifier.fillMaxSize()) {
        current.pages.forEachIndexed { index, page ->
            val running = current.transition.takeIf { it.node === page }
            val transition = TransitionState(
                phase = running?.status ?: TransitionStatus.Idle,
                state = if (index == current.pages.lastIndex) ScreenState.Foreground else ScreenState.Background,
                running = running,
            )
            // Keyed by page, so a page keeps its remembered state while pages above it come and go.
            key(page) {
                page.renderContent(transition)
            }
        }
    }
}
