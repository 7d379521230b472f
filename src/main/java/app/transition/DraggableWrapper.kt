package app.transition

import androidx.compose.foundation.gestures.DraggableState
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.host.GateCoroutine
import app.state.j1_2
import app.state.n3_2

/**
 * Only vertical drag deltas reach scrollState. A new GateCoroutine is built each time the modifier
 * is composed.
 */
fun DraggableWrapper(
    scrollState: DraggableState,
    owner: DraggableSheet,
    dragState: n3_2,
    velocityState: j1_2,
    anchorState: j1_2,
): @Composable Modifier.() -> Modifier = {
    val orientation = Orientation.Vertical
    val reactor = GateCoroutine(owner, dragState, velocityState, anchorState)
    val state = scrollState
    this.draggable(
        state = state,
        orientation = orientation,
        onDragStopped = reactor
    )
}
