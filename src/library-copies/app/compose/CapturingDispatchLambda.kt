/*
 * Packs many unrelated one-argument callbacks into one class. Each instance captures a target and
 * an argument, and its fixed kind picks which body invoke runs on the single parameter. Most
 * bodies cast target and argument back to the types they expect, so a kind must be built with
 * matching captures or the casts fail. Several kinds forward to helpers that switch on kind again:
 * disposable effects, placement, drawing, key handling and a Throwable completion overload. The
 * largest body, kind 17, matches a font request against a font list by style and weight, loads
 * fonts through a shared typeface cache, and hands uncached asynchronous fonts to a background
 * loader.
 */
package app.compose

import android.graphics.Typeface
import android.os.CancellationSignal
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import cache.ResultCache
import com.google.android.gms.internal.measurement.l4_2
import com.google.android.gms.internal.measurement.m4_2
import core.CoroutineLaunch
import dispatch.MainHandlerDispatcher
import drawing.ContentDrawScope
import drawing.DrawScopeFunctions
import drawnode.NodeDrawScope
import effects.DisposeAction
import emoji.EmojiPickerView
import emoji.RecentRefreshTask
import focus.FocusNavigator
import font.AsyncFontListLoader
import font.AsyncLoadTask
import font.AsyncTypefaceResult
import font.CachedResult
import font.DefaultFontFamily
import font.Font
import font.FontFamilyResolver
import font.FontKey
import font.FontListFontFamily
import font.FontWeight
import font.GenericFontFamily
import font.ImmutableTypefaceResult
import font.ResourceFont
import font.TypefaceCache
import font.TypefaceRequest
import font.TypefaceResult
import futures.Completer
import geometry.Offset
import gestures.BringIntoViewHolder
import gestures.BringIntoViewRequest
import gestures.DeltaAccumulator
import gestures.ScrollScope
import gestures.ScrollingLogic
import graphics.BlockLayerModifier
import graphics.Brush
import graphics.Path
import graphics.SimpleLayerModifier
import input.CommitTextCommand
import app.settings.ui.DeleteAllCommand
import input.DeleteSurroundingTextCommand
import input.DeleteSurroundingTextInCodePointsCommand
import app.settings.ui.EditCommand
import input.FinishComposingTextCommand
import input.PlatformTextInput
import input.SetComposingRegionCommand
import input.SetComposingTextCommand
import input.SetSelectionCommand
import app.settings.ui.TextFieldValue
import input.TextInputCommand
import insets.InsetsHolder
import interaction.InteractionChannel
import keyinput.ComposeKeyEvent
import lazylayout.ItemRegistry
import locks.MutexLock
import measure.Placeable
import measure.PlacementScope
import modifier.Modifier
import placement.PlacedChild
import pointer.InteropDispatcher
import pointer.PointerChange
import pointer.PointerInteropFilter
import popup.PopupLayout
import popup.PositionProvider
import recycler.SavedAnchorState
import runtime.DisposableEffectResult
import runtime.DisposableEffectScope
import runtime.SnapshotMutableState
import selection.SelectionAdjustment
import selection.SelectionGesture
import selection.SelectionManager
import support.CancellableJob
import support.DeferredValue
import support.KeyCodes
import sync.LockObject
import text.EmptyDisposeResult
import text.HandleState
import text.KeyboardActionScope
import text.TextFieldState
import typeface.TypefaceFactory
import util.Outlines
import viewcompat.ViewCompatApi21
import viewcompat.ViewCompatInsets

import java.util.ArrayList
import java.util.concurrent.CancellationException

// Several one-argument lambda bodies share this class; kind selects the body to run.
class CapturingDispatchLambda(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
    @JvmField val argument: Any?,
) : kotlin.jvm.internal.Lambda<Any?>(1), (Any?) -> Any? {
    /**
     * Runs the effect body for kinds 6, 8 and 12; every other kind takes the popup branch, which
     * from invoke means kind 21. Each branch returns the result the effect runtime keeps, built
     * from the same captured target and argument.
     */
    fun disposableEffect(scope: DisposableEffectScope): DisposableEffectResult {
        when (kind) {
            6 -> {
                val holder = target as InsetsHolder
                val view = argument as View
                // the first user attaches the shared insets listener to the view
                if (holder.accessCount == 0) {
                    val listener = holder.insetsListener
                    ViewCompatApi21.setOnApplyWindowInsetsListener(view, listener)
                    // A view that is not yet attached skips the immediate insets request; the same
                    // listener object is also registered for attach-state changes just below.
                    if (view.isAttachedToWindow) {
                        view.requestApplyInsets()
                    }
                    view.addOnAttachStateChangeListener(listener)
                    ViewCompatInsets.setWindowInsetsAnimationCallback(view, listener)
                }
                // The count rises for every caller, the first included, so only the move from 0
                // installs the listener and a second caller on the same holder adds nothing else.
                holder.accessCount++
                return DisposeAction(holder, 4, view)
            }
            8 -> {
                val registry = target as ItemRegistry
                // The argument is removed from the registry's items as soon as the effect starts,
                // and the returned DisposeAction captures the same registry and argument.
                registry.items.remove(argument)
                return DisposeAction(registry, 5, argument)
            }
            // Nothing runs on entry; the state and the interaction channel are only captured into
            // the returned DisposeAction.
            12 -> return DisposeAction(target as SnapshotMutableState?, 6, argument as InteractionChannel?)
            else -> {
                val popupLayout = target as PopupLayout
                // The popup is repositioned immediately after its position provider is replaced.
                popupLayout.setPositionProvider(argument as PositionProvider?)
                popupLayout.updatePosition()
                return EmptyDisposeResult(1)
            }
        }
    }

    /**
     * Places content for kinds 7 and 14; any other kind, which invoke sends here only for 15,
     * places the captured Placeable with the SimpleLayerModifier's layer block.
     */
    fun applyLayout(scope: PlacementScope) {
        when (kind) {
            7 -> {
                val children = target as List<*>
                val last = argument as PlacedChild?
                val size = children.size
                // Every child except last is placed first, in list order, and last is placed at
                // the end. Example: children [a, b, c] with last = b places a, c, then b. A null
                // last places all children in order; a last listed twice is skipped both times but
                // placed once; a last missing from the list is still placed after all of them.
                for (i in 0 until size) {
                    val child = children[i] as PlacedChild
                    if (child !== last) {
                        child.place(scope)
                    }
                }
                last?.place(scope)
            }
            // Both layer branches place the Placeable at offset (0, 0) and differ only in which
            // modifier type supplies the layer block.
            14 -> PlacementScope.placeWithLayerDefaults(
                scope, target as Placeable?, 0, 0, (argument as BlockLayerModifier).layerBlock, 4,
            )
            else -> PlacementScope.placeWithLayerDefaults(
                scope, target as Placeable?, 0, 0, (argument as SimpleLayerModifier).layerBlock, 4,
            )
        }
    }

    fun drawWithContent(scope: ContentDrawScope) {
        when (kind) {
            0 -> {
                (scope as NodeDrawScope).drawContent()
                Outlines.unsupported(target)
                throw NullPointerException()
            }
            else -> {
                (scope as NodeDrawScope).drawContent()
                // The path is drawn after the node's content, so it paints over it, using the
                // captured brush.
                DrawScopeFunctions.drawPathDefault(scope, target as Path?, argument as Brush?, 0.0f, null, 60)
            }
        }
    }

    /**
     * Returning true reports the key event as handled. Kind 10 handles the back-key release; every
     * other kind, meaning kind 11 from invoke, handles d-pad navigation.
     */
    fun onKeyEvent(event: KeyEvent): Boolean {
        when (kind) {
            10 -> {
                // back key release while a selection is shown clears it
                if ((target as TextFieldState).handleState() == HandleState.Selection &&
                    event.keyCode == 4 &&
                    androidx.compose.ui.input.key.a_2.c(event) == 1
                ) {
                    (argument as SelectionManager).deselect(null)
                    // The event is consumed once the selection has been cleared.
                    return true
                }
                return false
            }
            else -> {
                val device = event.device
                // only key-downs from a real d-pad source move focus
                if (device == null || !device.supportsSource(513) || device.isVirtual ||
                    androidx.compose.ui.input.key.a_2.c(event) != 2
                ) {
                    return false
                }
                // Each matched key code maps to its own moveFocus value, and the navigator's
                // answer becomes the handled flag; an unmatched key code returns false.
                return when {
                    KeyCodes.matches(19, event) -> (target as FocusNavigator).moveFocus(5)
                    KeyCodes.matches(20, event) -> (target as FocusNavigator).moveFocus(6)
                    KeyCodes.matches(21, event) -> (target as FocusNavigator).moveFocus(3)
                    KeyCodes.matches(22, event) -> (target as FocusNavigator).moveFocus(4)
                    // This key is always reported as handled, even when no input session is open
                    // and no ShowKeyboard command is sent.
                    KeyCodes.matches(23, event) -> {
                        val session = (argument as TextFieldState).inputSession
                        if (session != null && session.isOpen()) {
                            (session.service as PlatformTextInput).sendCommand(TextInputCommand.ShowKeyboard)
                        }
                        true
                    }
                    else -> false
                }
            }
        }
    }

    /**
     * Dispatches on kind: some kinds have inline bodies, others forward to the helpers above with
     * p1 cast to the type that helper takes. Kinds 3, 23, 25, 27 and any kind not listed, such as
     * 2 or 24, go to the Throwable overload, whose else branch calls unlock on the captured
     * MutexLock.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> drawWithContent(p1 as ContentDrawScope)
        1 -> drawWithContent(p1 as ContentDrawScope)
        3 -> invoke(p1 as Throwable?)
        // Converts a delta into the scroll logic's orientation and back: with reverseDirection
        // set, the delta is negated before performScroll and the consumed amount is negated again,
        // so the caller sees consumption in its own orientation. Example: delta (0, 10) reversed
        // becomes (0, -10); if (0, -4) is consumed, (0, 4) is returned.
        4 -> {
            val delta = (p1 as Offset).packedValue
            val logic = target as ScrollingLogic
            val consumed = logic.performScroll(
                argument as ScrollScope?,
                if (logic.reverseDirection) Offset.scale(-1.0f, delta) else delta,
                2,
            )
            Offset(if (logic.reverseDirection) Offset.scale(-1.0f, consumed) else consumed)
        }
        5 -> {
            (p1 as Number).toLong()
            // pendingDelta is read and zeroed before the callback runs, so each accumulated amount
            // is handed over once, and anything added during the callback stays pending for the
            // next call.
            val accumulator = target as DeltaAccumulator
            val pending = accumulator.pendingDelta
            accumulator.pendingDelta = 0.0f
            (argument as (Any?) -> Any?).invoke(pending)
            Unit
        }
        6 -> disposableEffect(p1 as DisposableEffectScope)
        7 -> {
            applyLayout(p1 as PlacementScope)
            Unit
        }
        8 -> disposableEffect(p1 as DisposableEffectScope)
        9 -> {
            val value = p1 as TextFieldValue
            // The callback fires only when the new value differs from the captured one by equals,
            // so an unchanged value is not reported again; a null target always counts as
            // different.
            if ((target as TextFieldValue?) != value) {
                (argument as (Any?) -> Any?).invoke(value)
            }
            Unit
        }
        10 -> onKeyEvent((p1 as ComposeKeyEvent).nativeKeyEvent)
        11 -> onKeyEvent((p1 as ComposeKeyEvent).nativeKeyEvent)
        12 -> disposableEffect(p1 as DisposableEffectScope)
        13 -> {
            val change = p1 as PointerChange
            val gesture = target as SelectionGesture
            val adjustment = argument as SelectionAdjustment?
            if (gesture.handle(change.position, adjustment)) {
                change.consume()
            }
            Unit
        }
        14 -> {
            applyLayout(p1 as PlacementScope)
            Unit
        }
        15 -> {
            applyLayout(p1 as PlacementScope)
            Unit
        }
        16 -> {
            val event = p1 as MotionEvent
            val actionMasked = event.actionMasked
            // On a down event (action 0) the handler's answer sets the dispatcher state to 2 when
            // it accepts or 3 when it refuses; for every other action the handler is still called
            // but its answer is ignored.
            if (actionMasked == 0) {
                val dispatcher = target as InteropDispatcher
                val onTouchEvent = (argument as PointerInteropFilter).onTouchEvent
                dispatcher.dispatchState = if (onTouchEvent(event)) 2 else 3
            } else {
                val onTouchEvent = (argument as PointerInteropFilter).onTouchEvent
                onTouchEvent(event)
            }
            Unit
        }
        17 -> {
            // Kind 17 resolves a typeface request. p1 is the completion callback handed to any
            // async loader started below. Only a FontListFontFamily goes through font matching;
            // any other family falls through to the platform block after the loop.
            val onAsyncCompletion = p1 as (Any?) -> Any?
            val resolver = target as FontFamilyResolver
            val adapter = resolver.fontListAdapter
            val request = argument as TypefaceRequest
            val loader = resolver.platformFontLoader
            val createDefault = resolver.createDefaultTypeface
            var result: Any? = null
            val family = request.fontFamily
            if (family is FontListFontFamily) {
                var fonts: List<Any?> = family.fonts
                val weight = request.fontWeight
                val style = request.fontStyle
                // The first pass keeps fonts whose weight and style both equal the request; the
                // fallback matching below runs only when none do.
                var matched = ArrayList<Any?>(fonts.size)
                val fontCount = fonts.size
                for (i in 0 until fontCount) {
                    val font = fonts[i]
                    val resourceFont = font as ResourceFont
                    if (resourceFont.weight == weight && resourceFont.style == style) {
                        matched.add(font)
                    }
                }
                if (matched.isEmpty()) {
                    // no exact match: narrow to the style, then pick the closest weight
                    val sameStyle = ArrayList<Any?>(fonts.size)
                    val styleCount = fonts.size
                    for (i in 0 until styleCount) {
                        val font = fonts[i]
                        if ((font as ResourceFont).style == style) {
                            sameStyle.add(font)
                        }
                    }
                    // When no font has the requested style the whole list is kept, so weight
                    // matching still has candidates.
                    if (!sameStyle.isEmpty()) {
                        fonts = sameStyle
                    }
                    // Weights under W400 prefer the closest lighter weight and fall back to the
                    // closest heavier one. Example: a request for W300 with fonts W100, W200 and
                    // W700 chooses W200; with only W700 it chooses W700.
                    if (weight.compareTo(FontWeight.W400) < 0) {
                        val candidateCount = fonts.size
                        var below: FontWeight? = null
                        var above: FontWeight? = null
                        // The scan keeps below as the heaviest weight lighter than the request and
                        // above as the lightest weight not lighter than it.
                        for (i in 0 until candidateCount) {
                            val candidate = (fonts[i] as ResourceFont).weight
                            if (candidate.compareTo(weight) < 0) {
                                if (below == null || candidate.compareTo(below) > 0) {
                                    below = candidate
                                }
                            } else {
                                // The candidate is not lighter than the request here, so this test
                                // is true only for an equal weight, which sets both bounds to it
                                // and stops the scan.
                                if (candidate.compareTo(weight) <= 0) {
                                    below = candidate
                                    above = below
                                    break
                                }
                                if (above == null || candidate.compareTo(above) < 0) {
                                    above = candidate
                                }
                            }
                        }
                        if (below == null) {
                            below = above
                        }
                        // matched is rebuilt with every font of the chosen weight, so fonts
                        // sharing that weight all stay candidates; an empty font list leaves the
                        // choice null and matched empty.
                        matched = ArrayList(fonts.size)
                        val filterCount = fonts.size
                        for (i in 0 until filterCount) {
                            val font = fonts[i]
                            if ((font as ResourceFont).weight == below) {
                                matched.add(font)
                            }
                        }
                    } else {
                        val medium = FontWeight.W500
                        // Weights above W500 prefer the closest heavier weight and fall back to
                        // the closest lighter one. Example: a request for W600 with fonts W400 and
                        // W800 chooses W800.
                        if (weight.compareTo(medium) > 0) {
                            val candidateCount = fonts.size
                            var below: FontWeight? = null
                            var above: FontWeight? = null
                            for (i in 0 until candidateCount) {
                                val candidate = (fonts[i] as ResourceFont).weight
                                if (candidate.compareTo(weight) < 0) {
                                    if (below == null || candidate.compareTo(below) > 0) {
                                        below = candidate
                                    }
                                } else {
                                    if (candidate.compareTo(weight) <= 0) {
                                        below = candidate
                                        above = below
                                        break
                                    }
                                    if (above == null || candidate.compareTo(above) < 0) {
                                        above = candidate
                                    }
                                }
                            }
                            if (above != null) {
                                below = above
                            }
                            matched = ArrayList(fonts.size)
                            val filterCount = fonts.size
                            for (i in 0 until filterCount) {
                                val font = fonts[i]
                                if ((font as ResourceFont).weight == below) {
                                    matched.add(font)
                                }
                            }
                        } else {
                            // Weights from W400 to W500 first search only fonts up to W500,
                            // preferring the closest weight at or above the request and otherwise
                            // the closest lighter one. Example: a request for W450 with W300 and
                            // W480 chooses W480; with W300 and W700 it chooses W300.
                            val candidateCount = fonts.size
                            var below: FontWeight? = null
                            var above: FontWeight? = null
                            for (i in 0 until candidateCount) {
                                val candidate = (fonts[i] as ResourceFont).weight
                                if (candidate.compareTo(medium) <= 0) {
                                    if (candidate.compareTo(weight) < 0) {
                                        if (below == null || candidate.compareTo(below) > 0) {
                                            below = candidate
                                        }
                                    } else {
                                        if (candidate.compareTo(weight) <= 0) {
                                            below = candidate
                                            above = below
                                            break
                                        }
                                        if (above == null || candidate.compareTo(above) < 0) {
                                            above = candidate
                                        }
                                    }
                                }
                            }
                            if (above != null) {
                                below = above
                            }
                            matched = ArrayList(fonts.size)
                            val filterCount = fonts.size
                            for (i in 0 until filterCount) {
                                val font = fonts[i]
                                if ((font as ResourceFont).weight == below) {
                                    matched.add(font)
                                }
                            }
                            // This second scan runs only when no font up to W500 exists, and looks
                            // at fonts of W500 and heavier, again preferring the closest heavier
                            // weight. Example: a request for W450 with only W600 and W900 chooses
                            // W600.
                            if (matched.isEmpty()) {
                                val lowerBound: FontWeight? = FontWeight.W500
                                val heavierCount = fonts.size
                                var heavierBelow: FontWeight? = null
                                var heavierAbove: FontWeight? = null
                                for (i in 0 until heavierCount) {
                                    val candidate = (fonts[i] as ResourceFont).weight
                                    if (lowerBound == null || candidate.compareTo(lowerBound) >= 0) {
                                        if (candidate.compareTo(weight) < 0) {
                                            if (heavierBelow == null || candidate.compareTo(heavierBelow) > 0) {
                                                heavierBelow = candidate
                                            }
                                        } else {
                                            if (candidate.compareTo(weight) <= 0) {
                                                heavierBelow = candidate
                                                heavierAbove = heavierBelow
                                                break
                                            }
                                            if (heavierAbove == null || candidate.compareTo(heavierAbove) < 0) {
                                                heavierAbove = candidate
                                            }
                                        }
                                    }
                                }
                                if (heavierAbove != null) {
                                    heavierBelow = heavierAbove
                                }
                                matched = ArrayList(fonts.size)
                                val heavierFilterCount = fonts.size
                                for (i in 0 until heavierFilterCount) {
                                    val font = fonts[i]
                                    if ((font as ResourceFont).weight == heavierBelow) {
                                        matched.add(font)
                                    }
                                }
                            }
                        }
                    }
                }
                // Tries the matched fonts in order and stops at the first one that yields a
                // typeface; asynchronous fonts with no cache entry are collected into asyncFonts
                // on the way. When every matched font has been tried, the request's default
                // typeface becomes the value.
                val cache = adapter.typefaceCache
                val matchedCount = matched.size
                var asyncFonts: MutableList<Font>? = null
                var index = 0
                while (true) {
                    val loadResult: Pair<List<Font>?, Any?>
                    if (index < matchedCount) {
                        val font = matched[index] as Font
                        // 0 loads now and fails loudly, 1 loads now and skips on failure, 2 loads asynchronously
                        val strategy = (font as ResourceFont).loadingStrategy
                        if (strategy == 0) {
                            // The lookup checks resultCache first and then permanentCache, under
                            // the cache lock; an entry found in either counts as cached even when
                            // its value is null.
                            val cached = synchronized(cache.lock) {
                                val key = FontKey(font)
                                var entry = cache.resultCache.get(key) as CachedResult?
                                if (entry == null) {
                                    entry = cache.permanentCache.get(key) as CachedResult?
                                }
                                entry
                            }
                            val loaded: Any?
                            if (cached != null) {
                                loaded = cached.value
                            } else {
                                val typeface: Typeface
                                // Any exception from the call on loader is rethrown as
                                // IllegalStateException naming the font, and the returned typeface
                                // is put into the cache before use.
                                try {
                                    typeface = loader.f(font)
                                } catch (e: Exception) {
                                    throw IllegalStateException("Unable to load font $font", e)
                                }
                                TypefaceCache.put(cache, font, loader, typeface)
                                loaded = typeface
                            }
                            // For this strategy, a cached entry whose value is null also ends
                            // resolution with an exception instead of moving on to the next font.
                            if (loaded == null) {
                                throw IllegalStateException("Unable to load font $font")
                            }
                            loadResult = Pair(
                                asyncFonts,
                                m4_2.o(request.fontSynthesis, loaded, font, request.fontWeight, request.fontStyle),
                            )
                        } else if (strategy == 1) {
                            val cached = synchronized(cache.lock) {
                                val key = FontKey(font)
                                var entry = cache.resultCache.get(key) as CachedResult?
                                if (entry == null) {
                                    entry = cache.permanentCache.get(key) as CachedResult?
                                }
                                entry
                            }
                            val loaded: Any?
                            if (cached != null) {
                                loaded = cached.value
                            } else {
                                // A failure becomes null and that null is also passed to
                                // TypefaceCache.put; a cached entry with a null value is skipped
                                // like a failed load.
                                loaded = runCatching { loader.f(font) }.getOrNull()
                                TypefaceCache.put(cache, font, loader, loaded)
                            }
                            if (loaded == null) {
                                index++
                                continue
                            }
                            loadResult = Pair(
                                asyncFonts,
                                m4_2.o(request.fontSynthesis, loaded, font, request.fontWeight, request.fontStyle),
                            )
                        } else {
                            // Any strategy other than 0, 1 or 2 throws.
                            if (strategy != 2) {
                                throw IllegalStateException("Unknown font type $font")
                            }
                            val key = FontKey(font)
                            val cached = synchronized(cache.lock) {
                                var entry = cache.resultCache.get(key) as CachedResult?
                                if (entry == null) {
                                    entry = cache.permanentCache.get(key) as CachedResult?
                                }
                                entry
                            }
                            // An uncached async font is queued for the async loader and the scan
                            // continues; a cached null value means the font is skipped.
                            if (cached == null) {
                                if (asyncFonts == null) {
                                    asyncFonts = mutableListOf(font)
                                } else {
                                    asyncFonts.add(font)
                                }
                                index++
                                continue
                            }
                            val loaded = cached.value
                            if (loaded == null) {
                                index++
                                continue
                            }
                            loadResult = Pair(
                                asyncFonts,
                                m4_2.o(request.fontSynthesis, loaded, font, request.fontWeight, request.fontStyle),
                            )
                        }
                    } else {
                        // Past the last matched font, createDefault supplies the value for the
                        // request.
                        loadResult = Pair(asyncFonts, createDefault.invoke(request))
                    }
                    val pendingFonts = loadResult.first
                    val initialValue = loadResult.second
                    // With nothing queued the value is final and an immutable result is returned.
                    // Otherwise an AsyncFontListLoader starts from that value with the queued
                    // fonts and onAsyncCompletion on the adapter's load scope, and an
                    // AsyncTypefaceResult wrapping it is returned. Example: matched [A async and
                    // uncached, B loaded now] queues A, uses B's typeface as the initial value,
                    // and starts the loader.
                    if (pendingFonts == null) {
                        result = ImmutableTypefaceResult(initialValue, true)
                        break
                    }
                    val asyncLoader = AsyncFontListLoader(
                        pendingFonts, initialValue, request, adapter.typefaceCache, onAsyncCompletion, loader,
                    )
                    CoroutineLaunch.launchDefault(adapter.loadScope, null, 4, AsyncLoadTask(asyncLoader, null), 1)
                    result = AsyncTypefaceResult(asyncLoader)
                    break
                }
            }
            // The loop above always sets result before it breaks, so this block runs only for a
            // family that is not a FontListFontFamily.
            if (result == null) {
                // fall back to the platform typefaces
                val fallbackResolver = target as FontFamilyResolver
                val platformAdapter = fallbackResolver.platformFamilyAdapter
                val fallbackRequest = argument as TypefaceRequest
                val fallbackFamily = fallbackRequest.fontFamily
                // A null family counts as the default family.
                val isDefaultFamily = if (fallbackFamily == null) true else fallbackFamily is DefaultFontFamily
                val fallbackStyle = fallbackRequest.fontStyle
                val fallbackWeight = fallbackRequest.fontWeight
                if (isDefaultFamily) {
                    // A factory of kind 0 uses createTypeface and any other kind uses
                    // createTypefaceCompat, both with a null first argument.
                    val typeface = when ((platformAdapter.platformTypefaces as TypefaceFactory).kind) {
                        0 -> TypefaceFactory.createTypeface(null, fallbackWeight, fallbackStyle)
                        else -> TypefaceFactory.createTypefaceCompat(null, fallbackWeight, fallbackStyle)
                    }
                    result = ImmutableTypefaceResult(typeface, true)
                } else if (fallbackFamily is GenericFontFamily) {
                    val typeface = when ((platformAdapter.platformTypefaces as TypefaceFactory).kind) {
                        0 -> TypefaceFactory.createTypeface(null, fallbackWeight, fallbackStyle)
                        // the family name is never available on this path
                        else -> throw NullPointerException()
                    }
                    result = ImmutableTypefaceResult(typeface, true)
                }
                // Any family that is neither default nor generic ends here with an exception.
                if (result == null) {
                    throw IllegalStateException("Could not load font")
                }
            }
            result
        }
        // Kind 18 records a finished typeface result under the LockObject held in the holder. A
        // cacheable result is stored under its request, and a non-cacheable one removes any entry
        // for that request, so an older cached result for it is not left behind.
        18 -> {
            val finalResult = p1 as TypefaceResult
            val holder = target as l4_2
            val lock = holder.z as LockObject
            val request = argument as TypefaceRequest?
            synchronized(lock) {
                if (finalResult.isCacheable()) {
                    (holder.A as ResultCache).put(request, finalResult)
                } else {
                    (holder.A as ResultCache).remove(request)
                }
            }
            Unit
        }
        19 -> {
            val command = p1 as EditCommand
            // Only the command that is the same object as target gets the " > " marker; every
            // other one gets three spaces, so both kinds of line keep the same width.
            val marker = if ((target as EditCommand?) === command) " > " else "   "
            val builder = StringBuilder().append(marker)
            val description: String
            // Commit and composing-text commands report only the text length and cursor position.
            // The other known command types use their own toString, and any other type is named by
            // its class, or by a placeholder when the class has no simple name, as for anonymous
            // classes.
            if (command is CommitTextCommand) {
                val commandBuilder = StringBuilder("CommitTextCommand(text.length=")
                commandBuilder.append(command.annotatedString.text.length)
                commandBuilder.append(", newCursorPosition=")
                description = Outlines.appendValueAndChar(commandBuilder, command.newCursorPosition, ')')
            } else if (command is SetComposingTextCommand) {
                val commandBuilder = StringBuilder("SetComposingTextCommand(text.length=")
                commandBuilder.append(command.annotatedString.text.length)
                commandBuilder.append(", newCursorPosition=")
                description = Outlines.appendValueAndChar(commandBuilder, command.newCursorPosition, ')')
            } else if (command is SetComposingRegionCommand || command is DeleteSurroundingTextCommand ||
                command is DeleteSurroundingTextInCodePointsCommand || command is SetSelectionCommand ||
                command is FinishComposingTextCommand || command is DeleteAllCommand
            ) {
                description = command.toString()
            } else {
                val name = command::class.simpleName
                description = "Unknown EditCommand: ".concat(name ?: "{anonymous EditCommand}")
            }
            builder.append(description).toString()
        }
        20 -> {
            // The incoming modifier is chained in front of the captured one with then before being
            // passed on.
            val modifier = p1 as Modifier
            (target as androidx.compose.ui.node.a_2).Y(modifier.then(argument as Modifier?))
            Unit
        }
        21 -> disposableEffect(p1 as DisposableEffectScope)
        // Kind 22 takes a group index and finds the position of that group's first item. When that
        // position is the first item of the recent-items group, a RecentRefreshTask is launched on
        // the picker's scope, so recents are refreshed each time that group is chosen.
        22 -> {
            val groupIndex = (p1 as Number).toInt()
            val picker = target as EmojiPickerView
            val position = picker.emojiPickerItems.firstItemPositionByGroupIndex(groupIndex)
            val layoutManager = argument as GridLayoutManager
            if (position == picker.emojiPickerItems.groupRange(picker.recentItemGroup).first) {
                CoroutineLaunch.launchDefault(picker.scope, null, 0, RecentRefreshTask(picker, null), 3)
            }
            // scroll the group's first item to the top
            layoutManager.w = position
            layoutManager.x = 0
            val pendingState: SavedAnchorState? = layoutManager.y
            if (pendingState != null) {
                pendingState.anchorPosition = -1
            }
            layoutManager.h0()
            picker.invalidate()
            Unit
        }
        23 -> invoke(p1 as Throwable?)
        25 -> invoke(p1 as Throwable?)
        26 -> {
            p1 as KeyboardActionScope
            // The captured action runs only when the field's text is not empty; the
            // KeyboardActionScope parameter is only cast.
            if ((target as TextFieldValue).annotatedString.text.length > 0) {
                (argument as () -> Any?).invoke()
            }
            Unit
        }
        27 -> invoke(p1 as Throwable?)
        else -> invoke(p1 as Throwable?)
    }

    /**
     * Completion handler for kinds 3, 23, 25 and 27; every other kind that reaches it calls unlock
     * on the captured MutexLock, passing argument.
     */
    fun invoke(cause: Throwable?) {
        when (kind) {
            // The bring-into-view request is removed from the holder's request list whatever the
            // cause.
            3 -> (target as BringIntoViewHolder).requests.remove(argument as BringIntoViewRequest?)
            23 -> {
                // Completes the Completer's future from the job's outcome: a CancellationException
                // cancels it, any other throwable fails it, and a null cause sets the value from
                // getCompleted on the deferred.
                if (cause != null) {
                    val isCancellation = cause is CancellationException
                    val completer = target as Completer
                    if (isCancellation) {
                        // attemptedSetting is set before each attempt, whether or not the future
                        // accepts it. The tag, future and cancellation future are cleared only
                        // when the delegate accepts the outcome, so a future that had already
                        // completed keeps them.
                        completer.attemptedSetting = true
                        val future = completer.future
                        if (future != null && future.delegate.cancel(true)) {
                            completer.tag = null
                            completer.future = null
                            completer.cancellationFuture = null
                        }
                    } else {
                        completer.attemptedSetting = true
                        val future = completer.future
                        if (future != null && future.delegate.setException(cause)) {
                            completer.tag = null
                            completer.future = null
                            completer.cancellationFuture = null
                        }
                    }
                } else {
                    val completer = target as Completer
                    val value = (argument as DeferredValue).getCompleted()
                    completer.attemptedSetting = true
                    val future = completer.future
                    if (future != null && future.delegate.set(value)) {
                        completer.tag = null
                        completer.future = null
                        completer.cancellationFuture = null
                    }
                }
            }
            25 -> {
                // The optional CancellationSignal is cancelled first, when present, and then the
                // job is cancelled with no cause.
                val signal = target as CancellationSignal?
                signal?.cancel()
                (argument as CancellableJob).cancel(null)
            }
            // The runnable is removed from the main handler's queue, so a post that is still
            // pending never runs.
            27 -> (target as MainHandlerDispatcher).handler.removeCallbacks(argument as Runnable?)
            else -> (target as MutexLock).unlock(argument)
        }
    }
}
