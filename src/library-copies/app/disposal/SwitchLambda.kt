/*
 * Packs many unrelated callbacks into one class: invoke(Any?) switches on kind, casts its argument
 * and the three captured values to the types that branch expects, and either does the work inline
 * or hands off to pickOption, consumeDelta or the Throwable overload of invoke. The branches cover
 * back-press registration, graphics-layer updates, scroll steps and scroll-to-index, text-field
 * drawing, key-command handling, edit dispatch, panel transitions, option picking and failure
 * cleanup. No state is kept beyond the constructor values. Callers must pair each kind with
 * captures of the matching types, since a mismatch fails at the first cast.
 */
package app.disposal

import android.graphics.Matrix
import android.graphics.Path
import android.graphics.RectF

import androidx.activity.w_2
import androidx.lifecycle.t_2

import app.animation.Transitions
import app.base.Checks
import app.cancellation.Cancellation
import app.channels.BufferedChannel
import app.channels.ChannelSymbols
import app.channels.ElementChannel
import app.channels.FailedResult
import app.compose.Colors
import app.compose.DrawCanvas
import app.compose.GraphicsLayerScope
import app.compose.PathHandle
import app.compose.Shadow
import app.compose.TransformOrigin
import app.context.TaskContext
import app.copilot.CopilotRewriteScreen
import app.core.CoroutineSupport
import app.coroutines.GeometryPacking
import app.coroutines.Job
import app.coroutines.Scope
import app.drawing.DrawScope
import app.drawing.DrawStyles
import app.edit.EditDispatch
import app.edits.EditLambdas
import app.flow.ChannelHolder
import app.geometry.Offsets
import app.input.CommitText
import app.input.EditProcessor
import app.input.FieldValue
import app.input.ImeActionValue
import app.input.InputSession
import app.input.OffsetMapping
import app.lazylist.ItemCountProvider
import app.lazylist.LazyItemProvider
import app.lazylist.ListScrollState
import app.lazytasks.ScrollToIndexTask
import app.panels.PanelEntry
import app.panels.PanelHost
import app.panels.PanelState
import app.panels.PanelStatus
import app.panels.PanelTransition
import app.prepare.SettingsScreen
import app.scroll.ScrollScope
import app.scroll.ScrollingLogic
import app.search.ParagraphSearch
import app.selection.CommandContext
import app.state.MutableStateHolder
import app.state.StateHolder
import app.text.MultiParagraph
import app.text.ParagraphInfo
import app.text.TextRanges
import app.text.style.TextDecoration
import app.text.style.UnspecifiedForeground
import app.textfield.FieldCommands
import app.textfield.FieldHelpers
import app.textfield.KeyCommand
import app.textfield.KeyInput
import app.textfield.TextFieldState
import app.ui.DrawStyle
import app.units.Density
import app.units.Dp
import app.units.IntSizes
import app.util.ListOps

import com.google.android.gms.internal.measurement.l4_2
import com.google.android.gms.internal.measurement.m4_2
import com.alvalio.data.model.PrepareOptionItem

import kotlin.jvm.internal.Lambda

/**
 * Shared implementation of several one-argument lambdas; [kind] selects which one runs
 * and [first], [second] and [third] hold its captured values.
 */
class SwitchLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int,
) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * Kind 9 closes a SettingsScreen and every other kind a CopilotRewriteScreen. The option callback
     * runs before the screen closes. The label is ignored, and the result is always empty.
     */
    fun pickOption(label: String): List<Any?> {
        // Both branches cast first to a one-argument function and second to PrepareOptionItem, so
        // a mismatched capture throws ClassCastException before the screen is touched.
        when (kind) {
            9 -> {
                (first as (Any?) -> Any?).invoke(second as PrepareOptionItem)
                (third as SettingsScreen).controller().close()
                return emptyList()
            }
            else -> {
                (first as (Any?) -> Any?).invoke(second as PrepareOptionItem)
                (third as CopilotRewriteScreen).controller().close()
                return emptyList()
            }
        }
    }

    /**
     * Kind 2 feeds one scroll step to a ScrollScope and cancels the Job when the scroll falls
     * short. Every other kind (11 from invoke) adds the step, converted to Dp through Density, to
     * a Dp offset state, floors it at zero and records the largest offset reached in third.
     */
    fun consumeDelta(value: Float) {
        when (kind) {
            2 -> {
                // Applying the sign both before and after scrollBy reports the consumed amount in
                // the caller's direction: with forward false and value 10, delta is -10, and a
                // scrollBy result of -6 gives consumed 6.
                val sign = if ((first as ScrollingLogic).forward) 1.0f else -1.0f
                val delta = sign * value
                val consumed = (second as ScrollScope).scrollBy(delta) * sign
                // If less than the requested step was consumed (6 < 10 above), in either
                // direction, the job is cancelled with a message showing both numbers.
                if (Math.abs(consumed) < Math.abs(value)) {
                    (third as Job).cancel(
                        Cancellation.create(
                            "Scroll animation cancelled because scroll was not consumed ($consumed < $value)",
                            null
                        )
                    )
                }
                return
            }
            else -> {
                val offset = second as MutableStateHolder
                val current = (offset.value as Dp).value
                // Converts the incoming step to Dp and adds the current offset; a current offset
                // of 4 dp and a step converting to -6 dp gives next -2 dp, which the following
                // step raises to 0 dp.
                val next = (first as Density).toDpValue(value) + current
                // Never let the offset go below zero.
                val clamped = m4_2.c(Dp(next), Dp(0f)) as Dp
                offset.value = Dp(clamped.value)
                val largest = third as MutableStateHolder
                // The third state only ever grows: after offsets 3, 8 and 5 it holds 8, because
                // each call stores the larger of the new offset and its previous value.
                val max = Math.max((offset.value as Dp).value, (largest.value as Dp).value)
                largest.value = Dp(max)
                return
            }
        }
    }

    /**
     * The argument must match the kind: a GraphicsLayerScope for 1, a Number for 2, 3 and 11, a
     * DrawScope for 4, a List for 5, a CommandContext for 6, a PanelState for 8, a String for 9
     * and 10, and a Throwable for 7, 12 and unlisted kinds. Kind 0 returns a DisposeTask, 3
     * returns true, 8 a new PanelState, 9 and 10 an empty list, and the rest Unit.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            // Passes the owner and callback to the dispatcher's a method.
            0 -> {
                val dispatcher = first as w_2
                val owner = second as t_2
                val callback = third as BackPressCallback
                dispatcher.a(owner, callback)
                // The returned DisposeTask is built from the same callback instance that was just
                // handed to the dispatcher.
                return DisposeTask(0, callback)
            }
            1 -> {
                // Copies three state values into the layer on every call: alpha from first, the
                // one value in second to both scale axes so scaling stays uniform, and the packed
                // transform origin from third.
                val layer = p1 as GraphicsLayerScope
                val alpha = first as StateHolder
                val spec = Transitions.defaultSpec
                layer.alpha = (alpha.value as Number).toFloat()
                val scale = second as StateHolder
                layer.scaleX = (scale.value as Number).toFloat()
                layer.scaleY = (scale.value as Number).toFloat()
                layer.transformOrigin = ((third as StateHolder).value as TransformOrigin).packedValue
                return Unit
            }
            2 -> {
                consumeDelta((p1 as Number).toFloat())
                return Unit
            }
            // The provider comes from calling the first function on each request, so the bounds
            // check uses the current item count; with 5 items, index 5 fails with "Can't scroll to
            // index 5, it is out of bounds [0, 5)" and nothing is launched.
            3 -> {
                val index = (p1 as Number).toInt()
                val provider = (first as () -> Any?)() as LazyItemProvider
                if (!(index >= 0 && index < (provider as ItemCountProvider).itemCount())) {
                    val message = "Can't scroll to index $index, it is out of bounds [0, " +
                        "${(provider as ItemCountProvider).itemCount()})"
                    throw IllegalArgumentException(message)
                }
                // Launches a ScrollToIndexTask in the captured scope and returns true at once,
                // without waiting for the scroll to finish.
                CoroutineSupport.launch(
                    second as Scope,
                    null,
                    0,
                    ScrollToIndexTask(third as ListScrollState, index, null),
                    3
                )
                return true
            }
            4 -> {
                // Draws the selection highlight and the text, clipped when the text overflows.
                val drawScope = p1 as DrawScope
                val state = first as TextFieldState
                // Nothing is drawn while the field state has no layout result; the branch then
                // returns Unit.
                val proxy = state.layoutResult()
                if (proxy != null) {
                    val value = second as FieldValue
                    val mapping = third as OffsetMapping
                    val canvas = drawScope.drawContext().canvas()
                    val layout = proxy.value
                    val paint = state.selectionPaint
                    val selection = value.selection
                    if (!TextRanges.isCollapsed(selection)) {
                        // Selection ends are mapped from the original text into the transformed
                        // text, so a non-collapsed selection can still map to equal offsets, in
                        // which case no highlight is drawn.
                        val start = mapping.originalToTransformed(TextRanges.min(selection))
                        val end = mapping.originalToTransformed(TextRanges.max(selection))
                        if (start != end) {
                            val multiParagraph = layout.multiParagraph
                            val intrinsics = multiParagraph.intrinsics
                            // Both mapped ends must lie in the laid-out text: with text length 10,
                            // start 3 and end 12 throws, while start 0 and end 10 pass.
                            if (!(start >= 0 && start <= end) || end > intrinsics.annotatedText.text.length) {
                                val message = "Start($start) or End($end) is out of range [0.." +
                                    "${intrinsics.annotatedText.text.length}), or start > end!"
                                throw IllegalArgumentException(message)
                            }
                            val highlight: PathHandle
                            if (start != end) {
                                val paragraphs = multiParagraph.paragraphs
                                // Starts at the paragraph holding start and walks forward,
                                // stopping at the first paragraph that begins at or after end, so
                                // only paragraphs overlapping the selection add to the highlight.
                                var index = ParagraphSearch.findParagraph(start, paragraphs)
                                highlight = androidx.compose.ui.graphics.a_2.f()
                                val count = paragraphs.size
                                while (index < count) {
                                    val info = paragraphs[index] as ParagraphInfo
                                    val infoStart = info.start
                                    if (infoStart >= end) {
                                        break
                                    }
                                    // A paragraph whose start equals its end adds nothing.
                                    if (infoStart != info.end) {
                                        // Offsets are converted to indices relative to this
                                        // paragraph before its platform layout is asked for the
                                        // selection path.
                                        val localStart = info.toLocalIndex(start)
                                        val localEnd = info.toLocalIndex(end)
                                        val paragraph = info.paragraph
                                        val chars = paragraph.text
                                        if (!(localStart >= 0 && localStart <= localEnd) || localEnd > chars.length) {
                                            throw AssertionError(
                                                "Start($localStart) or End($localEnd) is out of Range(0.." +
                                                    "${chars.length}), or start > end!"
                                            )
                                        }
                                        val path = Path()
                                        val textLayout = paragraph.layout
                                        textLayout.layout.getSelectionPath(localStart, localEnd, path)
                                        val topPadding = textLayout.topPadding
                                        // The path is shifted down by the layout's top padding
                                        // only when that padding is nonzero and the path has
                                        // content.
                                        if (topPadding != 0 && !path.isEmpty()) {
                                            path.offset(0.0f, topPadding.toFloat())
                                        }
                                        RectF()
                                        val matrix = Matrix()
                                        // Translates the paragraph's path by its top so it lands
                                        // at the right height in the whole multi-paragraph text; x
                                        // stays 0.
                                        val offset = FieldHelpers.packOffset(0.0f, info.top)
                                        matrix.reset()
                                        matrix.setTranslate(Offsets.x(offset), Offsets.y(offset))
                                        path.transform(matrix)
                                        val origin = Offsets.ZERO
                                        // Each paragraph's piece is appended to the single
                                        // highlight path, so one drawPath covers the whole
                                        // selection.
                                        highlight.path.addPath(path, Offsets.x(origin), Offsets.y(origin))
                                    }
                                    index++
                                }
                            } else {
                                highlight = androidx.compose.ui.graphics.a_2.f()
                            }
                            // The highlight is drawn before the text, so the text paints over it.
                            canvas.drawPath(highlight, paint)
                        }
                    }
                    val overflow = layout.hasVisualOverflow()
                    val input = layout.input
                    // Clipping happens only when the layout overflows visually and the input's
                    // overflow value is not 3.
                    val clip = overflow && input.overflow != 3
                    if (clip) {
                        val size = layout.size
                        val height = IntSizes.height(size).toFloat()
                        // The clip rectangle runs from the origin to the layout size, the width
                        // taken from the upper 32 bits of the packed size; a 200 by 40 layout
                        // gives a 200 by 40 rectangle.
                        val bounds = DrawStyle.rectOf(
                            Offsets.ZERO,
                            GeometryPacking.packSize((size shr 32).toInt(), height)
                        )
                        // This save pairs with the restore in the finally block, so the clip is
                        // removed even when painting throws.
                        canvas.save()
                        DrawCanvas.clip(canvas, bounds)
                    }
                    val spanStyle = input.style.spanStyle
                    // A missing decoration, shadow or draw style falls back to NONE, NONE and
                    // FILL.
                    val decoration = spanStyle.decoration ?: TextDecoration.NONE
                    val shadow = spanStyle.shadow ?: Shadow.NONE
                    val drawStyle = spanStyle.drawStyle ?: DrawStyles.FILL
                    try {
                        val brush = spanStyle.brush()
                        val unspecified = UnspecifiedForeground.INSTANCE
                        val foreground = spanStyle.foreground
                        // A brush wins over a color: the brush path takes the foreground's alpha,
                        // or 1.0 when the foreground is the unspecified marker, while the color
                        // path takes the foreground's color or Colors.UNSPECIFIED. Both checks
                        // compare against that marker by identity.
                        if (brush != null) {
                            val alpha = if (foreground !== unspecified) foreground.alpha() else 1.0f
                            MultiParagraph.paintWithBrush(
                                layout.multiParagraph, canvas, brush, alpha, shadow, decoration, drawStyle
                            )
                        } else {
                            val color = if (foreground !== unspecified) foreground.color() else Colors.UNSPECIFIED
                            MultiParagraph.paint(layout.multiParagraph, canvas, color, shadow, decoration, drawStyle)
                        }
                    } finally {
                        if (clip) {
                            canvas.restore()
                        }
                    }
                    return Unit
                }
                return Unit
            }
            5 -> {
                // Passes the list to EditDispatch with the processor in first, the function in
                // second and the InputSession read from the r field of the holder in third.
                val list = p1 as List<*>
                EditDispatch.dispatch(
                    list,
                    first as EditProcessor,
                    second as (Any?) -> Any?,
                    (third as kotlin.jvm.internal.d0_2).r as InputSession
                )
                return Unit
            }
            6 -> {
                // Runs one key command, chosen by the ordinal of the KeyCommand in first, against
                // the context passed in; clipboard, newline, tab, undo and redo commands also need
                // the KeyInput in second.
                val context = p1 as CommandContext
                val ordinal = (first as KeyCommand).ordinal
                val text = context.annotatedText
                val layoutProxy = context.layoutProxy
                val layout = context.layoutResult
                val cache = context.cache
                // Ordinals 0 to 25 and 42 to 46 return inside their branch. Ordinals 26 to 41 make
                // a move and then leave the when, so the code after it turns that move into a
                // selection extension. Any other ordinal returns without effect.
                when (ordinal) {
                    // A collapsed caret moves one character left; an existing selection collapses
                    // onto its left edge, the lower offset in left-to-right text and the higher in
                    // right-to-left: selection 3 to 7 becomes 3 or 7.
                    0 -> {
                        val moveLeft = EditLambdas.moveCharLeft
                        cache.cachedX = null
                        if (text.text.length > 0) {
                            if (TextRanges.isCollapsed(context.selection)) {
                                moveLeft.invoke(context)
                                return Unit
                            }
                            val ltr = context.isLtr()
                            val selection = context.selection
                            val target = if (ltr) TextRanges.min(selection) else TextRanges.max(selection)
                            context.setSelection(target, target)
                        }
                        return Unit
                    }
                    // Mirrors the previous case: a selection 3 to 7 collapses to 7 in
                    // left-to-right text and to 3 in right-to-left.
                    1 -> {
                        val moveRight = EditLambdas.moveCharRight
                        cache.cachedX = null
                        if (text.text.length > 0) {
                            if (TextRanges.isCollapsed(context.selection)) {
                                moveRight.invoke(context)
                                return Unit
                            }
                            val ltr = context.isLtr()
                            val selection = context.selection
                            val target = if (ltr) TextRanges.max(selection) else TextRanges.min(selection)
                            context.setSelection(target, target)
                        }
                        return Unit
                    }
                    2 -> {
                        context.moveWordRight()
                        return Unit
                    }
                    3 -> {
                        context.moveWordLeft()
                        return Unit
                    }
                    4 -> {
                        context.moveToNextParagraph()
                        return Unit
                    }
                    5 -> {
                        context.moveToPreviousParagraph()
                        return Unit
                    }
                    6 -> {
                        context.moveToLineStart()
                        return Unit
                    }
                    7 -> {
                        context.moveToLineEnd()
                        return Unit
                    }
                    8 -> {
                        context.moveToLineLeftSide()
                        return Unit
                    }
                    9 -> {
                        context.moveToLineRightSide()
                        return Unit
                    }
                    // Line moves need a layout result and page moves a layout proxy; with empty
                    // text or a missing layout the caret stays where it is.
                    10 -> {
                        if (text.text.length > 0 && layout != null) {
                            val target = context.offsetByLines(layout, -1)
                            context.setSelection(target, target)
                        }
                        return Unit
                    }
                    11 -> {
                        if (text.text.length > 0 && layout != null) {
                            val target = context.offsetByLines(layout, 1)
                            context.setSelection(target, target)
                        }
                        return Unit
                    }
                    12 -> {
                        if (text.text.length > 0 && layoutProxy != null) {
                            val target = context.offsetByPages(layoutProxy, -1)
                            context.setSelection(target, target)
                        }
                        return Unit
                    }
                    13 -> {
                        if (text.text.length > 0 && layoutProxy != null) {
                            val target = context.offsetByPages(layoutProxy, 1)
                            context.setSelection(target, target)
                        }
                        return Unit
                    }
                    // Puts the caret at offset 0 when the text is not empty.
                    14 -> {
                        cache.cachedX = null
                        if (text.text.length > 0) {
                            context.setSelection(0, 0)
                        }
                        return Unit
                    }
                    15 -> {
                        context.moveToEnd()
                        return Unit
                    }
                    16 -> {
                        (second as KeyInput).selectionManager.copy(false)
                        return Unit
                    }
                    17 -> {
                        (second as KeyInput).selectionManager.paste()
                        return Unit
                    }
                    18 -> {
                        (second as KeyInput).selectionManager.cut()
                        return Unit
                    }
                    // Each deletion builds its edit commands from the given deletion lambda; when
                    // deletionCommands returns null, nothing is applied.
                    19 -> {
                        val list = context.deletionCommands(EditLambdas.deletePreviousChar)
                        if (list != null) {
                            (second as KeyInput).applyCommands(list)
                            return Unit
                        }
                        return Unit
                    }
                    20 -> {
                        val list = context.deletionCommands(EditLambdas.deleteNextChar)
                        if (list != null) {
                            (second as KeyInput).applyCommands(list)
                            return Unit
                        }
                        return Unit
                    }
                    21 -> {
                        val list = context.deletionCommands(EditLambdas.deletePreviousWord)
                        if (list != null) {
                            (second as KeyInput).applyCommands(list)
                            return Unit
                        }
                        return Unit
                    }
                    22 -> {
                        val list = context.deletionCommands(EditLambdas.deleteNextWord)
                        if (list != null) {
                            (second as KeyInput).applyCommands(list)
                            return Unit
                        }
                        return Unit
                    }
                    23 -> {
                        val list = context.deletionCommands(EditLambdas.deleteFromLineStart)
                        if (list != null) {
                            (second as KeyInput).applyCommands(list)
                            return Unit
                        }
                        return Unit
                    }
                    24 -> {
                        val list = context.deletionCommands(FieldCommands.deleteToLineEnd)
                        if (list != null) {
                            (second as KeyInput).applyCommands(list)
                            return Unit
                        }
                        return Unit
                    }
                    // Selects all text, e.g. 0 to 12 for a 12-character text.
                    25 -> {
                        cache.cachedX = null
                        if (text.text.length > 0) {
                            context.setSelection(0, text.text.length)
                        }
                        return Unit
                    }
                    // These cases repeat the plain moves of ordinals 0 to 15 without returning, so
                    // the code after the when keeps the original anchor.
                    26 -> context.moveCharLeft()
                    27 -> context.moveCharRight()
                    28 -> {
                        if (text.text.length > 0 && layout != null) {
                            val target = context.offsetByLines(layout, -1)
                            context.setSelection(target, target)
                        }
                    }
                    29 -> {
                        if (text.text.length > 0 && layout != null) {
                            val target = context.offsetByLines(layout, 1)
                            context.setSelection(target, target)
                        }
                    }
                    30 -> {
                        if (text.text.length > 0 && layoutProxy != null) {
                            val target = context.offsetByPages(layoutProxy, -1)
                            context.setSelection(target, target)
                        }
                    }
                    31 -> {
                        if (text.text.length > 0 && layoutProxy != null) {
                            val target = context.offsetByPages(layoutProxy, 1)
                            context.setSelection(target, target)
                        }
                    }
                    32 -> {
                        cache.cachedX = null
                        if (text.text.length > 0) {
                            context.setSelection(0, 0)
                        }
                    }
                    33 -> context.moveToEnd()
                    34 -> context.moveWordLeft()
                    35 -> context.moveWordRight()
                    36 -> context.moveToNextParagraph()
                    37 -> context.moveToPreviousParagraph()
                    38 -> context.moveToLineStart()
                    39 -> context.moveToLineEnd()
                    40 -> context.moveToLineLeftSide()
                    41 -> context.moveToLineRightSide()
                    // Collapses to the selection's end offset, e.g. a selection from 2 to 9
                    // becomes a caret at 9.
                    42 -> {
                        cache.cachedX = null
                        if (text.text.length > 0) {
                            val end = TextRanges.end(context.selection)
                            context.setSelection(end, end)
                        }
                        return Unit
                    }
                    43 -> {
                        val input = second as KeyInput
                        // A multi-line field inserts a newline as a CommitText command; a
                        // single-line field instead passes its IME action to onImeAction.
                        if (!input.singleLine) {
                            val command = CommitText("\n", 1)
                            input.applyCommands(FieldHelpers.singleList(command))
                            return Unit
                        }
                        input.state.onImeAction.invoke(ImeActionValue(input.imeAction))
                        return Unit
                    }
                    44 -> {
                        val input = second as KeyInput
                        // A multi-line field inserts a tab; a single-line field sets the r field
                        // of the holder in third to false instead.
                        if (!input.singleLine) {
                            val command = CommitText("\t", 1)
                            input.applyCommands(FieldHelpers.singleList(command))
                            return Unit
                        }
                        (third as kotlin.jvm.internal.z_2).r = false
                        return Unit
                    }
                    45 -> {
                        // Undo: store the current value, then step back one entry.
                        val input = second as KeyInput
                        var restored: FieldValue? = null
                        val manager = input.undoManager
                        if (manager != null) {
                            val selection = context.selection
                            // The snapshot is a copy of the current value carrying the context's
                            // text and selection.
                            manager.snapshot(FieldValue.copyOf(context.currentValue, text, selection, 4))
                        }
                        val undo = input.undoManager
                        if (undo != null) {
                            val top = undo.undoStack
                            if (top != null) {
                                // Undo needs at least two entries: the top value moves onto the
                                // redo stack and the entry it links to becomes the restored value,
                                // while storedLength drops by the removed value's text length, 10
                                // to 6 for 4 characters. With one entry nothing changes.
                                val previous = top.z as l4_2?
                                if (previous != null) {
                                    undo.undoStack = previous
                                    undo.storedLength -= (top.A as FieldValue).annotatedText.text.length
                                    val undone = top.A as FieldValue
                                    val redoTop = undo.redoStack
                                    undo.redoStack = l4_2(redoTop, undone)
                                    restored = previous.A as FieldValue
                                }
                            }
                            // onValueChange runs only when a value was restored, so an undo with
                            // nothing to step back to leaves the field unchanged.
                            if (restored != null) {
                                input.onValueChange.invoke(restored)
                                return Unit
                            }
                        }
                        return Unit
                    }
                    46 -> {
                        // Redo: move the newest redo entry back onto the undo stack.
                        val input = second as KeyInput
                        var restored: FieldValue? = null
                        val manager = input.undoManager
                        if (manager != null) {
                            // Pops the newest redo entry, pushes its value onto the undo stack and
                            // adds its text length to storedLength, 6 plus 4 giving 10; unlike
                            // undo, no snapshot is taken first.
                            val top = manager.redoStack
                            if (top != null) {
                                manager.redoStack = top.z as l4_2?
                                val redone = top.A as FieldValue
                                val undoTop = manager.undoStack
                                manager.undoStack = l4_2(undoTop, redone)
                                val stored = manager.storedLength
                                manager.storedLength = (top.A as FieldValue).annotatedText.text.length + stored
                                restored = top.A as FieldValue
                            }
                            if (restored != null) {
                                input.onValueChange.invoke(restored)
                                return Unit
                            }
                        }
                        return Unit
                    }
                    else -> return Unit
                }
                // Selection-extending commands keep the original anchor and only move the end.
                if (text.text.length > 0) {
                    val sentinel = TextRanges.sentinel
                    // The anchor comes from the upper 32 bits of initialSelection and the end from
                    // the moved selection: anchor 4 and a move that put the caret at 9 give 4 to
                    // 9.
                    context.selection = kotlin.jvm.internal.p_2.k(
                        (context.initialSelection shr 32).toInt(),
                        TextRanges.end(context.selection)
                    )
                }
                return Unit
            }
            7 -> {
                // Kinds 7, 12 and any unlisted kind cast the argument to Throwable and go to the
                // overload below.
                invoke(p1 as Throwable)
                return Unit
            }
            8 -> {
                val state = p1 as PanelState
                val items = state.items as Collection<*>
                val entry = first as PanelEntry
                val list = ListOps.withEntry(entry, items)
                val status = PanelStatus.Opening
                // Adds the entry to the current panel items through ListOps.withEntry and returns
                // a new PanelState with that list and a transition built from the host, the entry
                // and the list in third.
                return PanelState.create(list, PanelTransition(second as PanelHost, entry, third as List<*>))
            }
            9 -> {
                // pickOption closes the screen; this branch then returns its own empty list as the
                // result.
                pickOption(p1 as String)
                return emptyList<Any?>()
            }
            10 -> {
                pickOption(p1 as String)
                return emptyList<Any?>()
            }
            11 -> {
                // Kind 11 takes the Dp offset path of consumeDelta.
                consumeDelta((p1 as Number).toFloat())
                return Unit
            }
            12 -> {
                invoke(p1 as Throwable)
                return Unit
            }
            else -> {
                invoke(p1 as Throwable)
                return Unit
            }
        }
    }

    /**
     * Failure handler reached from invoke(Any?); a non-Throwable argument fails at the cast before
     * reaching it.
     */
    fun invoke(error: Throwable) {
        when (kind) {
            7 -> {
                (first as (Any?) -> Any?).invoke(error)
                val holder = second as ChannelHolder
                (holder.channel as ElementChannel).close(error)
                // Hand every element still queued to the cleanup callback.
                var delivered: Unit?
                do {
                    var element = (holder.channel as ElementChannel).poll()
                    // A FailedResult counts as an empty poll, so the loop ends at the first poll
                    // that yields null or a FailedResult; each real element goes to the third
                    // callback with the error.
                    if (element is FailedResult) {
                        element = null
                    }
                    if (element == null) {
                        delivered = null
                    } else {
                        (third as (Any?, Any?) -> Any?).invoke(element, error)
                        delivered = Unit
                    }
                } while (delivered != null)
                return
            }
            12 -> {
                // Does nothing when first is ChannelSymbols.EMPTY_MARK.
                if (first !== ChannelSymbols.EMPTY_MARK) {
                    val onUndelivered = (second as BufferedChannel).onUndelivered
                    Checks.failWith(third)
                    throw NullPointerException()
                }
                return
            }
            else -> {
                val onUndelivered = first as (Any?) -> Any?
                val context = third as TaskContext
                // Gets a failure from CoroutineSupport.undeliveredFailure using the onUndelivered
                // function and the element in second; only a non-null failure goes to
                // handleException with the captured context.
                val failure = CoroutineSupport.undeliveredFailure(onUndelivered, second, null)
                if (failure != null) {
                    CoroutineSupport.handleException(context, failure)
                }
                return
            }
        }
    }
}
