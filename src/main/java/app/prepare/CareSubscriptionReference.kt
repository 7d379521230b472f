package app.prepare

import com.alvalio.data.Event
import kotlin.jvm.internal.FunctionReference

/**
 * Bound reference to showCareSubscription; the screen it was built with becomes the receiver.
 */
class CareSubscriptionReference(receiver: SettingsScreen) :
    FunctionReference(
        0,
        receiver,
        SettingsScreen::class.java,
        "showCareSubscription",
        "showCareSubscription()V",
        0
    ), () -> Unit {
    override fun invoke() {
        val viewModel = (this.receiver as SettingsScreen)
        // With no care offers nothing happens: no event and no navigation.
        if (viewModel.appRepository.getPrepare().getSubscriptionCare().getOffers().isNotEmpty()) {
            viewModel.analyticsRepository.send(Event.Care)
            viewModel.navigator().push(AnonymousCare(QueueItemHandler(viewModel, 13)))
        }
    }
}
