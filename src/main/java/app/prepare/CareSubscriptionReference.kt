package app.prepare

import com.alvalio.data.Event

/**
 * Click of the settings care card; the screen it was built with is the receiver.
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
