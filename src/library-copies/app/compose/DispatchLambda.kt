/*
 * Packs many small one-argument callbacks into one class whose integer kind, fixed at
 * construction, picks the branch invoke runs. invoke casts its untyped argument to the type that
 * branch expects and hands it to a helper method. That helper switches on the same kind a second
 * time to choose between close variants: accepting pointers, reading a drag axis, collapsing a
 * selection or computing a word or boundary deletion. The companion object holds one shared
 * instance per named kind, and an instance carries no state besides kind, so callers can reuse
 * these objects.
 */
package app.compose

import app.animation.KeyframesSpecConfig
import app.drawscope.ContentDrawScope
import app.focus.FocusProperties
import app.foundation.wordEnd
import app.foundation.wordStart
import app.geometry.Offset
import app.gesture.PointerEvent
import app.layout.PlacementScope
import app.lazylist.ListState
import app.selection.DeleteScope
import app.text.DeleteSurrounding
import app.settings.ui.EditCommand
import app.settings.ui.TextFieldValue
import app.unit.Density
import app.util.positionChange

class DispatchLambda(@JvmField val kind: Int) : kotlin.jvm.internal.Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * Kind 6 accepts every event; the only other kind invoke routes here, 9, rejects events whose
     * type is 2 and accepts the rest.
     */
    fun acceptsPointer(down: PointerEvent): Boolean {
        return when (kind) {
            6 -> true
            else -> !(down.type == 2)
        }
    }

    /**
     * Returns the y component of the position change for kind 7 and the x component for any other
     * kind, so kind 8 yields horizontal movement.
     */
    fun pointerDelta(change: PointerEvent): Float {
        return when (kind) {
            7 -> positionChange(change, true).y
            else -> positionChange(change, true).x
        }
    }

    /**
     * Builds a DeleteSurrounding whose first argument is the length removed before the selection
     * end and whose second is the length after it, or returns null when the needed boundary is
     * missing.
     */
    fun computeDeleteRange(scope: DeleteScope): EditCommand? {
        return when (kind) {
            25 -> {
                val end = scope.selection.end
                val text = scope.buffer.text
                // With the selection end at 10 and the word starting at 6, this deletes 4
                // characters before the cursor.
                DeleteSurrounding(end - wordStart(scope.selection.end, text), 0)
            }
            26 -> {
                val text = scope.buffer.text
                val breakIndex = wordEnd(scope.selection.end, text)
                // A break index of -1 yields null; otherwise, with the end at 3 and the break at
                // 8, five characters after the cursor are removed.
                if (breakIndex != -1) DeleteSurrounding(0, breakIndex - scope.selection.end) else null
            }
            // A null boundary produces no command; any kind outside 25 to 28 falls through to
            // otherBoundary and deletes backwards from the selection end.
            27 -> scope.leftBoundary()?.let { DeleteSurrounding(scope.selection.end - it, 0) }
            28 -> scope.rightBoundary()?.let { DeleteSurrounding(0, it - scope.selection.end) }
            else -> scope.otherBoundary()?.let { DeleteSurrounding(scope.selection.end - it, 0) }
        }
    }

    // These placement blocks place nothing.
    fun onLayout(scope: PlacementScope) {
    }

    /**
     * Kind 23 collapses to the left; kind 24 and any other kind collapse to the right.
     */
    fun collapseSelection(scope: DeleteScope) {
        when (kind) {
            23 -> scope.collapseLeft()
            else -> scope.collapseRight()
        }
    }

    /**
     * Each branch casts p to the type it expects, so an argument of the wrong type throws
     * ClassCastException; branches that only cause side effects return Unit.
     */
    override fun invoke(p: Any?): Any? {
        return when (kind) {
            0 -> { (p as ContentDrawScope).drawContent(); Unit }
            1 -> { (p as FocusProperties).canFocus = false; Unit }
            3 -> { onLayout(p as PlacementScope); Unit }
            4 -> { p as Density; Offset.Unspecified }
            // Number.toInt truncates, so 3.9 becomes 3 before it is wrapped.
            5 -> { val n = (p as Number).toInt(); IntToSizeResult(n) }
            6 -> acceptsPointer(p as PointerEvent)
            7 -> pointerDelta(p as PointerEvent)
            8 -> pointerDelta(p as PointerEvent)
            9 -> acceptsPointer(p as PointerEvent)
            10 -> { onLayout(p as PlacementScope); Unit }
            11 -> { onLayout(p as PlacementScope); Unit }
            13 -> { onLayout(p as PlacementScope); Unit }
            17 -> { onLayout(p as PlacementScope); Unit }
            // Expects a list of at least two numbers whose first two become the ListState
            // arguments; a shorter list throws IndexOutOfBoundsException.
            18 -> { val l = p as List<*>
                ListState((l[0] as Number).toInt(), (l[1] as Number).toInt()) }
            19 -> { onLayout(p as PlacementScope); Unit }
            20 -> { onLayout(p as PlacementScope); Unit }
            // Holds 1 from 0 to 499 ms and 0 from 500 to 999 ms, giving a one-second cycle that
            // switches value halfway.
            21 -> { val s = p as KeyframesSpecConfig
                s.durationMillis = 1000
                s.at(0, 1.0f)
                s.at(499, 1.0f)
                s.at(500, 0.0f)
                s.at(999, 0.0f)
                Unit
            }
            22 -> { p as TextFieldValue; Unit }
            23 -> { collapseSelection(p as DeleteScope); Unit }
            24 -> { collapseSelection(p as DeleteScope); Unit }
            25 -> computeDeleteRange(p as DeleteScope)
            26 -> computeDeleteRange(p as DeleteScope)
            27 -> computeDeleteRange(p as DeleteScope)
            28 -> computeDeleteRange(p as DeleteScope)
            else -> computeDeleteRange(p as DeleteScope)
        }
    }

    /**
     * Shared instances, one per named kind, reusable by any caller because each holds only its
     * kind.
     */
    companion object {
        @JvmField val DrawContent: DispatchLambda = DispatchLambda(0)
        @JvmField val DisableFocus: DispatchLambda = DispatchLambda(1)
        @JvmField val EmptyLayout: DispatchLambda = DispatchLambda(3)
        @JvmField val DefaultColor: DispatchLambda = DispatchLambda(4)
        @JvmField val IntToSize: DispatchLambda = DispatchLambda(5)
        @JvmField val AcceptAll: DispatchLambda = DispatchLambda(6)
        @JvmField val VerticalDelta: DispatchLambda = DispatchLambda(7)
        @JvmField val HorizontalDelta: DispatchLambda = DispatchLambda(8)
        @JvmField val DownEventCheck: DispatchLambda = DispatchLambda(9)
        @JvmField val LayoutSlotTen: DispatchLambda = DispatchLambda(10)
        @JvmField val LayoutSlotEleven: DispatchLambda = DispatchLambda(11)
        @JvmField val LayoutSlotThirteen: DispatchLambda = DispatchLambda(13)
        @JvmField val LayoutSlotSeventeen: DispatchLambda = DispatchLambda(17)
        @JvmField val ToIntRange: DispatchLambda = DispatchLambda(18)
        @JvmField val LayoutSlotNineteen: DispatchLambda = DispatchLambda(19)
        @JvmField val LayoutSlotTwenty: DispatchLambda = DispatchLambda(20)
        @JvmField val FadeKeyframes: DispatchLambda = DispatchLambda(21)
        @JvmField val CollapseLeftSelection: DispatchLambda = DispatchLambda(23)
        @JvmField val CollapseRightSelection: DispatchLambda = DispatchLambda(24)
        @JvmField val DeleteWordBackward: DispatchLambda = DispatchLambda(25)
        @JvmField val DeleteWordForward: DispatchLambda = DispatchLambda(26)
        @JvmField val DeleteToLineStart: DispatchLambda = DispatchLambda(27)
        @JvmField val DeleteToLineEnd: DispatchLambda = DispatchLambda(28)
        @JvmField val DeleteSelectionDefault: DispatchLambda = DispatchLambda(29)
    }
}
