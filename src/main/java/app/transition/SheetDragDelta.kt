package app.transition

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.coerceAtLeast

/**
 * onDelta of the bottom sheet's DraggableState: adds each drag step to [offset] and keeps the
 * largest offset of the drag in [largest]. GateCoroutine.settleDrag reads both when the drag stops.
 */
class SheetDragDelta(
    private val density: Density,
    private val offset: MutableState<Dp>,
    private val largest: MutableState<Dp>,
) : (Float) -> Unit {
    override fun invoke(value: Float) {
        val current = offset.value.value
        // The pixel step is converted to Dp before it is added. For example, with density
        // 2 and value 10 the step is 5 dp, and a current offset of 3 becomes 8.
        val next = with(density) { value.toDp() }.value + current
        // Never let the offset go below zero.
        val clamped = Dp(next).coerceAtLeast(Dp(0f))
        offset.value = Dp(clamped.value)
        // The largest offset seen so far only grows here. If offset is 8 and largest is
        // 12, largest stays 12.
        val max = Math.max(offset.value.value, largest.value.value)
        largest.value = Dp(max)
    }
}
