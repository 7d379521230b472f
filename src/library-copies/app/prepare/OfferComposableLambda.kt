/*
 * Stores a composable call's arguments in untyped fields so the call can be replayed later. Each
 * secondary constructor either fixes the mode or takes it as a parameter, and puts its arguments
 * into fixed slots. renderContent then casts those slots back to the types that mode's call
 * expects.
 */
package app.prepare

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.alvalio.data.model.SubscriptionCareOffer
import com.alvalio.data.model.SubscriptionOffer

/**
 * Re-runs one of four offer composables with the arguments it was created with:
 *
 *  • 0 — [SubscriptionCareOffer] display (offerCareView)
 *  • 1 — [SubscriptionOffer] display (offerView)
 *  • 2 — offerButtons
 *  • 3 — offerText
 */
class OfferComposableLambda private constructor(
    val argMode: Int,
    val existingProp: Any?,
    val flag: Boolean,
    val propertyValue: Any?,
    val arg: () -> Unit,
    val changedBits: Int
) {

    /**
     * Used for modes 0 and 1. argMode is the last parameter here but the first in the primary
     * constructor. Its value must match the type of existingProp, or the cast in renderContent
     * throws.
     */
    constructor(
        existingProp: Any?,
        flag: Boolean,
        propertyValue: String,
        arg: () -> Unit,
        changedBits: Int,
        argMode: Int
    ) : this(argMode, existingProp, flag, propertyValue, arg, changedBits)

    constructor(
        modifier: Modifier,
        propertyValue: String,
        flag: Boolean,
        arg: () -> Unit,
        changedBits: Int
    ) : this(3, modifier, flag, propertyValue, arg, changedBits)

    /**
     * The two extra lambdas go into existingProp and propertyValue, and mode 2 passes them back in
     * this same order, after flag and arg.
     */
    constructor(
        flag: Boolean,
        arg: () -> Unit,
        existingProp: () -> Unit,
        propertyValue: () -> Unit,
        changedBits: Int
    ) : this(2, existingProp, flag, propertyValue, arg, changedBits)

    @Suppress("UNCHECKED_CAST")
    @Composable
    fun renderContent() {
        // Any argMode other than 0, 1 or 2 takes the else branch and is rendered as mode 3.
        when (argMode) {
            0 -> offerCareView(
                existingProp as SubscriptionCareOffer,
                flag,
                propertyValue as String,
                arg
            )
            1 -> offerView(
                existingProp as SubscriptionOffer,
                flag,
                propertyValue as String,
                arg
            )
            2 -> offerButtons(
                flag,
                arg,
                existingProp as () -> Unit,
                propertyValue as () -> Unit
            )
            else -> offerText(
                existingProp as Modifier,
                propertyValue as String,
                flag,
                arg
            )
        }
    }
}
