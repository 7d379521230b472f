/*
 * Supplies fold operations for coroutine contexts: they join element names into text, merge or
 * rebuild contexts, count elements, or carry an accumulator through unchanged. The suppression
 * lets the file reach CombinedContext, which the standard library keeps internal.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.copilot

import androidx.compose.foundation.Image
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.sp
import com.alvalio.data.LocaleKeys
import com.alvalio.data.asStringValue
import kotlin.coroutines.CombinedContext
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import link.phonogram.app.R
import support.Values

object MainSlots {

    /**
     * The first element is written without a separator: folding elements A and B from "" gives
     * "A", then "A, B".
     */
    val LIST_JOINER: (String, CoroutineContext.Element) -> String = { acc, element ->
        if (acc.isEmpty()) element.toString() else "$acc, $element"
    }

    val CONTEXT_COMBINER: (CoroutineContext, CoroutineContext.Element) -> CoroutineContext = { acc, element -> acc + element }

    // Adds the element while keeping the continuation interceptor as the last entry
    val CONTEXT_FOLD: (CoroutineContext, CoroutineContext.Element) -> CoroutineContext = { acc, element ->
        val removed = acc.minusKey(element.key)
        if (removed === EmptyCoroutineContext) {
            // The accumulator held nothing besides an element with this key, so the element alone
            // is the result.
            element
        } else {
            val interceptor = removed[ContinuationInterceptor]
            if (interceptor == null) {
                CombinedContext(removed, element)
            } else {
                // The interceptor is taken out so it can be put back after the new element.
                val left = removed.minusKey(ContinuationInterceptor)
                if (left === EmptyCoroutineContext) {
                    CombinedContext(element, interceptor)
                } else {
                    // For example, with acc [Name, Dispatcher] and element Job, left is Name and
                    // the result is ((Name, Job), Dispatcher).
                    CombinedContext(CombinedContext(left, element), interceptor)
                }
            }
        }
    }

    /**
     * Returns the accumulated flag unchanged and ignores the element.
     */
    val TRUE_PREDICATE: (Boolean, CoroutineContext.Element) -> Boolean = { b, _ -> b }

    val EQUALS_PREDICATE: (Any?, Any?) -> Boolean = { a, b -> a == b }

    /**
     * Folding a three-element context from 0 gives 3.
     */
    val INCREMENT: (Int, CoroutineContext.Element) -> Int = { count, _ -> count + 1 }

    val IDENTITY: (Any?, CoroutineContext.Element) -> Any? = { x, _ -> x }

    /**
     * The value goes to Values.check, and null is returned once that call returns.
     */
    val NULL_CONSUMER: (Any?, CoroutineContext.Element) -> Any? = { value, _ ->
        Values.check(value)
        null
    }

    val PASS_THROUGH: (Any?, CoroutineContext.Element) -> Any? = { state, _ -> state }
}
