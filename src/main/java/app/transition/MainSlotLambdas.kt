/*
 * Holds two ComposableLambda instances, each created once with a fixed key, tracking off, and the
 * matching MainSlots content.
 */
package app.transition

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import app.copilot.MainSlots

object MainSlotLambdas {

    val emptySlot: ComposableLambda =
        composableLambdaInstance(72991765, false, MainSlots.EMPTY_SLOT)

    val copilotTitle: ComposableLambda =
        composableLambdaInstance(-1756168177, false, MainSlots.COPILOT_TITLE)
}
