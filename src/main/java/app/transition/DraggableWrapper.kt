package app.transition

import androidx.compose.foundation.gestures.DraggableState
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import app.host.GateCoroutine

/**
 * Only vertical drags reach draggableState. A new GateCoroutine is built each time the modifier
 * is composed.
 */
fun DraggableWrapper(
    draggableState: DraggableState,
    owner: SheetScreen,
    dragState: State<Dp>,
    dragOffset: MutableState<Dp>,
    dragMax: MutableState<Dp>,
): @Composable Modifier.() -> Modifier = {
    val gate = GateCoroutine(owner, dragState, dragOffset, dragMax)
    this.draggable(
        state = draggableState,
        orientation = Orientation.Vertical,
        onDragStopped = { velocity -> gate.settleDrag(velocity) }
    )
}
