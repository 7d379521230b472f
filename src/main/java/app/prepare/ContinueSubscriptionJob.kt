/*
 * Sends the continue event for the selected offer, launches billing with this screen as listener,
 * then clears isPurchasing after three seconds.
 */
package app.prepare

import com.alvalio.data.Event
import kotlinx.coroutines.delay

suspend fun SubscriptionCareScreen.continueSubscriptionJob() {
    val offer = offers[selectedOfferIndex()]
    val offerId = offer.id
    analyticsRepository.send(Event.SubscriptionContinue(appRepository.subscriptionStatus.value, offerId))
    isPurchasing.value = true
    billingRepository.launchBillingFlow(activity, offerId, this)
    delay(3000L)
    isPurchasing.value = false
}
