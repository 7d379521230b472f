/*
 * Acts as a no-argument callback that writes the captured index into a screen state field chosen
 * by kind.
 */
package app.prepare

import app.host.NavigationTarget

// kind selects which screen's state receives the index.
class PrepareLambda(
    private val target: NavigationTarget,
    private val index: Int,
    private val kind: Int,
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            // A kind that does not match the target's actual type throws ClassCastException.
            0 -> (target as SubscriptionCareScreen).offerIndex.intValue = index
            1 -> (target as PrepareReviewDialog).rateValue = index
            else -> (target as SubscriptionScreen).selectedOffer = index
        }
    }
}
