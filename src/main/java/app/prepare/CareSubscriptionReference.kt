package app.prepare

import com.alvalio.data.Event

/**
 * Bound reference to showCareSubscription; the screen it was built with becomes the receiver.
 */
class CareSubscriptionReference(private val receiver: SettingsScreen) : () -> Unit {
    override fun invoke() {
        val viewModel = (this.receiver as SettingsScreen)
        // With no care offers nothing happens: no event and no navigation.
        if (viewModel.appRepository.prepare.subscriptionCare.offers.isNotEmpty()) {
            viewModel.analyticsRepository.send(Event.Care)
            viewModel.navigator.navigate(ScreenRoute(SettingsActionLambda(viewModel, 13)))
        }
    }
}
