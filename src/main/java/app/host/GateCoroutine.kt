package app.host

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope

/**
 * [runGate] runs the action matching the snapshot's status; [settleDrag] settles a drag:
 * past the thresholds it closes the transition, otherwise both offsets are reset.
 */
@Suppress("UNCHECKED_CAST")
internal class GateCoroutine(
    private val sheet: Any?,
    private val dragOffset: Any?,
    private val firstAction: Any?,
    private val secondAction: Any?,
) {
    /**
     * Leaves sheet and dragOffset null, so such instances serve runGate only.
     */
    constructor(
        navigatorClose: suspend (CoroutineScope) -> Unit,
        visuallyClose: suspend (CoroutineScope) -> Unit,
    ) : this(
        sheet = null,
        dragOffset = null,
        firstAction = navigatorClose,
        secondAction = visuallyClose,
    )

    suspend fun runGate(transitionScope: CoroutineScope, transition: TransitionState) {
        // Ordinal 1, and any other, does nothing.
        when (transition.phase.ordinal) {
            0 -> (firstAction as suspend (CoroutineScope) -> Unit).invoke(transitionScope)
            1 -> Unit
            2 -> (secondAction as suspend (CoroutineScope) -> Unit).invoke(transitionScope)
        }
    }

    fun settleDrag(velocity: Float) {
        val offset = (dragOffset as State<Dp>).value
        // Needs offset strictly above 30dp and first at least second minus 10dp: offset 31dp,
        // first 50dp, second 55dp closes; offset 30dp never does.
        if (offset > 30.dp &&
            (firstAction as MutableState<Dp>).value >=
            (secondAction as MutableState<Dp>).value - 10.dp
        ) {
            // The dragged sheet is the top page, so closing the top page dismisses it.
            sheet as NavigationTarget
            sheet.navigator.pop()
        } else {
            (firstAction as MutableState<Dp>).value = Dp(0f)
            (secondAction as MutableState<Dp>).value = Dp(0f)
        }
    }
}
