/*
 * Packs many unrelated zero-argument tasks into one class: the kind fixed at construction selects
 * a branch, and receiver and captured hold the two inputs that branch casts to its own types.
 * Kinds 1 to 4 and 12 compute and return a value directly in invoke, while every other kind runs
 * perform and returns Unit. Kinds 0, 6 and 8 write their result into a Ref.ObjectRef passed as
 * receiver, so a caller such as EffectNode can read it back after handing the task to a
 * read-observing helper. Kinds 9 and 10 bracket a parent's child placement, resetting each child's
 * place order before it and marking children left unplaced after it, while the remaining kinds
 * forward clicks or events to screen callbacks.
 */
package app.compose

import android.content.Context
import androidx.compose.ui.node.a_2
import app.actions.RemoveMemberAction
import app.alerts.AlertAction
import app.transition.ActionSheetRoute
import app.collection.MutableVector
import app.datastore.PreferenceDataStoreDelegate
import app.focus.FocusNode
import app.foundation.AlignmentLambda
import app.foundation.Handle
import app.foundation.TextFieldState
import app.foundation.offsetOf
import app.geometry.Offset
import app.geometry.Rect
import app.graphics.Canvas
import app.handles.getHorizontalPosition
import app.layout.EffectOptions
import app.lazylist.ListLayoutInfo
import app.lazylist.ListSemanticsState
import app.listener.ListenerEvent
import app.listener.ListenerHolder
import app.modifier.ModifierNode
import app.node.DelegatingNode
import app.node.LookaheadDelegate
import app.node.LookaheadPassDelegate
import app.node.MeasurePassDelegate
import app.node.NodeCoordinator
import app.node.SemanticsNode
import app.nodeutil.createHandle
import app.nodeutil.pop
import app.paint.rectOf
import app.relocation.BringIntoViewNode
import app.runtime.State
import app.screens.ItemsHolder
import app.screens.LanguageHolder
import app.screens.LanguagePair
import app.screens.SettingsScreenHolder
import app.prepare.VoiceLanguageViewModel
import app.selection.TextFieldSelectionManager
import app.semantics.SemanticsConfiguration
import app.text.ImeAction
import app.text.ImeOptions
import app.unit.IntSize
import app.util.toSize
import com.google.android.gms.internal.measurement.m4_2
import com.alvalio.data.AppRepository
import com.alvalio.data.LocaleKeys
import com.alvalio.data.asStringRaw
import com.alvalio.data.model.CareSubscriptionMemberItem
import com.alvalio.data.model.PrepareLanguageItem
import com.alvalio.data.model.PrepareLanguageOptionItem
import java.io.File
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * receiver and captured are untyped and each kind casts them differently, so a task built with the
 * wrong pair for its kind throws ClassCastException only when it is invoked.
 */
class TaskLambda(
    @JvmField val receiver: Any?,
    @JvmField val kind: Int,
    @JvmField val captured: Any?
) : Function0<Any?>, kotlin.jvm.internal.Lambda<Any?>(0) {

    /**
     * Builds the kind-8 task with the arguments reversed: the ref becomes receiver, the slot that
     * receives the semantics configuration, and the node becomes captured.
     */
    constructor(node: a_2, ref: Ref.ObjectRef<Any?>) : this(ref, 8, node)

    override fun invoke(): Any? {
        return when (kind) {
            0 -> { perform(); Unit }
            // receiver is a function called on every invoke so the layout info is current; during
            // a scroll the result is scroll progress plus 1, otherwise the scroll index plus
            // offset / 100000, so index 3 with offset 250 gives 3.0025.
            1 -> {
                val layoutInfo = (receiver as () -> Any?).invoke() as ListLayoutInfo
                val semanticsState = captured as ListSemanticsState
                val fraction: Float
                val base: Float
                if (semanticsState.listState.isScrollInProgress()) {
                    fraction = layoutInfo.scrollProgress()
                    base = 1.0f
                } else {
                    val listState = semanticsState.listState
                    base = listState.scrollPosition.index.intValue.toFloat()
                    fraction = listState.scrollPosition.offset.intValue / 100000.0f
                }
                fraction + base
            }
            // Returns the given rect when there is one; with null it falls back to a rect at the
            // origin sized to the node's coordinates, 200 by 50 for a 200x50 node, or to null when
            // the node has no coordinates.
            2 -> {
                val rect = receiver as Rect?
                if (rect == null) {
                    val coordinates = (captured as BringIntoViewNode).findCoordinates()
                    if (coordinates != null) rectOf(Offset.Zero, toSize(coordinates.size)) else null
                } else {
                    rect
                }
            }
            // Passes the configured IME action to the text field's callback and returns true
            // whatever the callback does.
            3 -> {
                val onImeAction = (receiver as TextFieldState).onImeActionPerformed
                val imeAction = (captured as ImeOptions).imeAction
                onImeAction.invoke(ImeAction(imeAction))
                true
            }
            // Computes where the magnifier should sit while a handle is dragged; each missing
            // piece of state along the way (empty text, no dragged handle, no layout, coordinates
            // or drag position) yields Offset.Unspecified instead of a position.
            4 -> {
                val manager = receiver as TextFieldSelectionManager
                val magnifierSize = (captured as State<*>).value as IntSize
                val position = run {
                    if (manager.value.annotatedString.text.length == 0) return@run Offset.Unspecified
                    // The cursor and start handles both read selection.start; only the end handle
                    // reads selection.end.
                    val rawOffset = when (manager.draggingHandle.value) {
                        null -> return@run Offset.Unspecified
                        Handle.Cursor, Handle.SelectionStart -> manager.value.selection.start
                        Handle.SelectionEnd -> manager.value.selection.end
                    }
                    var textOffset = manager.offsetMapping.originalToTransformed(rawOffset)
                    val layoutResult = manager.state?.layoutResult?.value ?: return@run Offset.Unspecified
                    val transformedText = manager.state?.textDelegate?.text ?: return@run Offset.Unspecified
                    // Keeps the offset inside the transformed text, so offset 5 in a
                    // five-character text becomes 4 before the cursor rect is looked up.
                    textOffset = textOffset.coerceIn(0..transformedText.length - 1)
                    val cursorCenter = layoutResult.getCursorRect(textOffset).center
                    val state = manager.state ?: return@run Offset.Unspecified
                    val innerCoordinates = state.layoutCoordinates ?: return@run Offset.Unspecified
                    val decorationCoordinates =
                        state.layoutResult?.decorationBoxCoordinates ?: return@run Offset.Unspecified
                    val dragPosition = manager.currentDragPosition.value ?: return@run Offset.Unspecified
                    // Converts the drag position from inner text coordinates into decoration box
                    // coordinates so it can be compared with the line's horizontal edges.
                    val dragX = decorationCoordinates.localPositionOf(innerCoordinates, dragPosition).x
                    val line = layoutResult.getLineForOffset(textOffset)
                    val lineStart = layoutResult.getLineStart(line)
                    val lineEnd = layoutResult.getLineEnd(line, true)
                    // Handles count as crossed when the selection start lies after its end, for
                    // example start 8 and end 3; the flag is passed to both edge lookups.
                    val areHandlesCrossed = manager.value.selection.start > manager.value.selection.end
                    val lineStartX = getHorizontalPosition(layoutResult, lineStart, true, areHandlesCrossed)
                    val lineEndX = getHorizontalPosition(layoutResult, lineEnd, false, areHandlesCrossed)
                    // min and max order the two edges so the lower x comes first even when the
                    // line start lies to the right of the line end.
                    val centerX = m4_2.e(dragX, min(lineStartX, lineEndX), max(lineStartX, lineEndX))
                    // Hide the magnifier once the drag leaves the line by more than half its width.
                    if (abs(dragX - centerX) > magnifierSize.width / 2) return@run Offset.Unspecified
                    // The chosen x and the cursor's vertical center are converted back from
                    // decoration box coordinates into inner text coordinates.
                    innerCoordinates.localPositionOf(decorationCoordinates, offsetOf(centerX, cursorCenter.y))
                }
                position
            }
            5 -> { perform(); Unit }
            6 -> { perform(); Unit }
            8 -> { perform(); Unit }
            9 -> { perform(); Unit }
            10 -> { perform(); Unit }
            11 -> { perform(); Unit }
            // Resolves the preferences file under the application's files directory, so a delegate
            // named settings maps to filesDir/datastore/settings.preferences_pb.
            12 -> {
                val context = receiver as Context
                val name = (captured as PreferenceDataStoreDelegate).name
                val fileName = "$name.preferences_pb"
                File(context.applicationContext.filesDir, "datastore/$fileName")
            }
            13 -> { perform(); Unit }
            14 -> { perform(); Unit }
            15 -> { perform(); Unit }
            else -> { perform(); Unit }
        }
    }

    /**
     * Runs the side-effect kinds; any kind without its own branch here ends in the language-saving
     * else branch.
     */
    @Suppress("UNCHECKED_CAST")
    fun perform() {
        when (kind) {
            // Stores a new handle for the effect node in the ref, which EffectNode reads back
            // after observeReads returns.
            0 -> {
                (receiver as Ref.ObjectRef<Any?>).element =
                    createHandle(captured as EffectNode, EffectOptions.localHandle)
            }
            5 -> { (receiver as ListenerHolder).onEvent.invoke(captured as ListenerEvent) }
            // As with kind 0, the result goes into the ref rather than being returned.
            6 -> { (receiver as Ref.ObjectRef<Any?>).element = (captured as FocusNode).fetchFocusProperties() }
            // Collects semantics into the ref by walking the node chain from its tail through
            // parent links, skipping the whole walk when the head's aggregate kind set lacks bit
            // 8.
            8 -> {
                val nodes = (captured as a_2).U
                val ref = receiver as Ref.ObjectRef<Any?>
                // Kind bit 8 marks semantics nodes.
                if ((nodes.head.aggregateChildKindSet and 8) != 0) {
                    var node: ModifierNode? = nodes.tail
                    while (node != null) {
                        if ((node.kindSet and 8) != 0) {
                            // Each matching node is expanded depth-first: current is the node
                            // being examined and stack holds pending delegates, created only once
                            // some node has more than one matching delegate.
                            var current: ModifierNode? = node
                            var stack: MutableVector<ModifierNode>? = null
                            while (current != null) {
                                if (current is SemanticsNode) {
                                    // A merging node starts a fresh configuration in the ref, so
                                    // earlier settings stay in the previous object; a clearing
                                    // node needs the ref to already hold a configuration,
                                    // otherwise the cast throws.
                                    if (current.shouldMergeDescendants()) {
                                        val config = SemanticsConfiguration()
                                        ref.element = config
                                        config.isMergingSemanticsOfDescendants = true
                                    }
                                    if (current.shouldClearDescendants()) {
                                        (ref.element as SemanticsConfiguration).isClearingSemantics = true
                                    }
                                    // The node writes into whichever configuration the ref holds
                                    // at this point.
                                    current.applySemantics(ref.element as SemanticsConfiguration)
                                } else if ((current.kindSet and 8) != 0 && current is DelegatingNode) {
                                    // Scans the delegate chain through child links, counting
                                    // delegates that carry bit 8.
                                    var delegate = current.delegate
                                    var count = 0
                                    while (delegate != null) {
                                        if ((delegate.kindSet and 8) != 0) {
                                            count++
                                            if (count == 1) {
                                                current = delegate
                                            } else {
                                                if (stack == null) {
                                                    stack = MutableVector(arrayOfNulls<ModifierNode>(16))
                                                }
                                                // On the second match the first one moves from
                                                // current onto the stack as well, so with matching
                                                // delegates A, B and C the stack ends as A, B, C and
                                                // current is null.
                                                if (current != null) {
                                                    stack.add(current)
                                                    current = null
                                                }
                                                stack.add(delegate)
                                            }
                                        }
                                        delegate = delegate.child
                                    }
                                    // With exactly one matching delegate the loop continues on it
                                    // directly, without touching the stack.
                                    if (count == 1) {
                                        continue
                                    }
                                }
                                // Otherwise the next pending node comes from the stack, and the
                                // inner loop ends once this yields null.
                                current = pop(stack)
                            }
                        }
                        node = node.parent
                    }
                }
            }
            // Lookahead placement: every child's place order is saved and reset to Int.MAX_VALUE,
            // which marks it as not yet placed in this pass, before the lookahead measure result
            // places the children.
            9 -> {
                val delegate = receiver as LookaheadPassDelegate
                val layoutDelegate = delegate.layoutDelegate
                layoutDelegate.lookaheadChildrenAccessCount = 0
                val children = layoutDelegate.layoutNode.v()
                val size = children.size
                // The size check is needed because a do-while body would otherwise run once and
                // index an empty vector.
                if (size > 0) {
                    val content = children.content
                    var index = 0
                    do {
                        // The !! throws if a child has no lookahead pass delegate.
                        val child = (content[index] as a_2).V.lookaheadPassDelegate!!
                        child.previousPlaceOrder = child.placeOrder
                        child.placeOrder = Int.MAX_VALUE
                        if (child.measuredByParent == 2) {
                            child.measuredByParent = 3
                        }
                    } while (++index < size)
                }
                delegate.forEachChildAlignmentLinesOwner(AlignmentLambda.BeforeLookaheadPlacement)
                (captured as LookaheadDelegate).measureResult.placeChildren()
                val placedChildren = delegate.layoutDelegate.layoutNode.v()
                val placedSize = placedChildren.size
                if (placedSize > 0) {
                    val content = placedChildren.content
                    var index = 0
                    do {
                        val child = (content[index] as a_2).V.lookaheadPassDelegate!!
                        val previousPlaceOrder = child.previousPlaceOrder
                        val placeOrder = child.placeOrder
                        // Only children that lost their place in this pass are marked: a previous
                        // order of 2 with a current Int.MAX_VALUE triggers it, while a child
                        // unplaced in both passes is skipped.
                        if (previousPlaceOrder != placeOrder && placeOrder == Int.MAX_VALUE) {
                            child.markSubtreeAsNotPlaced()
                        }
                    } while (++index < placedSize)
                }
                delegate.forEachChildAlignmentLinesOwner(AlignmentLambda.AfterLookaheadPlacement)
            }
            // Main-pass counterpart of kind 9; it places children through captured's inner
            // coordinator rather than a lookahead delegate and reacts to any change in place
            // order, not only to a child becoming unplaced.
            10 -> {
                val delegate = receiver as MeasurePassDelegate
                val layoutDelegate = delegate.layoutDelegate
                layoutDelegate.childrenAccessCount = 0
                val children = layoutDelegate.layoutNode.v()
                val size = children.size
                if (size > 0) {
                    val content = children.content
                    var index = 0
                    do {
                        val child = (content[index] as a_2).V.measurePassDelegate
                        child.previousPlaceOrder = child.placeOrder
                        child.placeOrder = Int.MAX_VALUE
                        if (child.measuredByParent == 2) {
                            child.measuredByParent = 3
                        }
                    } while (++index < size)
                }
                delegate.forEachChildAlignmentLinesOwner(AlignmentLambda.BeforePlacement)
                (captured as a_2).U.innerCoordinator.measureResult.placeChildren()
                val layoutNode = delegate.layoutDelegate.layoutNode
                val placedChildren = layoutNode.v()
                val placedSize = placedChildren.size
                if (placedSize > 0) {
                    val content = placedChildren.content
                    var index = 0
                    do {
                        val child = content[index] as a_2
                        // Any child whose order differs from its saved one triggers the parent's K
                        // and z calls; only a child still at Int.MAX_VALUE is also marked as not
                        // placed.
                        if (child.V.measurePassDelegate.previousPlaceOrder != child.t()) {
                            layoutNode.K()
                            layoutNode.z()
                            if (child.t() == Int.MAX_VALUE) {
                                child.V.measurePassDelegate.markSubtreeAsNotPlaced()
                            }
                        }
                    } while (++index < placedSize)
                }
                delegate.forEachChildAlignmentLinesOwner(AlignmentLambda.AfterPlacement)
            }
            11 -> {
                val coordinator = receiver as NodeCoordinator
                val canvas = captured as Canvas
                coordinator.drawContents(canvas)
            }
            // Kinds 13 and 14 hand the clicked item unchanged to the matching screen action.
            13 -> { (receiver as LanguageHolder).actions.onLanguageClick.invoke(captured as PrepareLanguageItem) }
            14 -> { (receiver as ItemsHolder).actions.onOptionClick.invoke(captured as PrepareLanguageOptionItem) }
            // Shows an action sheet instead of removing at once: its only action carries a
            // RemoveMemberAction bound to the holder and the member id, shown next to a cancel
            // label.
            15 -> {
                val holder = receiver as SettingsScreenHolder
                val id = (captured as CareSubscriptionMemberItem).id
                val dialogController = holder.dialogController
                val confirm = asStringRaw(LocaleKeys.SETTINGS_MEMBERS_REMOVE_CONFIRM)
                val actions = listOf(AlertAction(confirm, true, RemoveMemberAction(holder, id)))
                val cancel = asStringRaw(LocaleKeys.SETTINGS_MEMBERS_REMOVE_CANCEL)
                dialogController.show(ActionSheetRoute("", cancel, actions))
            }
            else -> {
                // Picks the languages whose codes match the pair ignoring case, so EN matches en;
                // first throws NoSuchElementException when nothing matches.
                val viewModel = receiver as VoiceLanguageViewModel
                val pair = captured as LanguagePair
                val repository: AppRepository = viewModel.appRepository
                viewModel.voiceLanguage.value = repository.getLanguages().first {
                    it.code.value.equals(pair.voiceCode, ignoreCase = true)
                }
                // If the text code has no match, voiceLanguage has already been changed while
                // saveLanguages is never reached.
                viewModel.textLanguage.value = repository.getLanguages().first {
                    it.code.value.equals(pair.textCode, ignoreCase = true)
                }
                viewModel.saveLanguages()
            }
        }
    }
}
