/*
 * Runs one of four actions for the subscription care screen, chosen by index: 0 pops the
 * navigator, 1 sends a continue event and launches the subscription job, 2 opens the terms of use,
 * and any other index opens the privacy policy.
 */
package app.prepare

import com.alvalio.data.Event
import com.alvalio.data.model.careSubscriptionStatus
import kotlinx.coroutines.launch

public class ActionHandler(
    public val viewModel: SubscriptionCareScreen,
    public val index: Int,
) : () -> Unit {
    override operator fun invoke() {
        when (index) {
            0 -> viewModel.navigator.pop()
            1 -> {
                // While a purchase is running, a second tap sends no analytics and starts no
                // second job.
                if (!viewModel.isPurchasing.value) {
                    val event = Event.SubscriptionCareContinue(
                        trigger = viewModel.appRepository.prepare.careSubscriptionStatus().value,
                        subscriptionId = viewModel.offers[viewModel.selectedOfferIndex()].id,
                    )
                    viewModel.analyticsRepository.send(event)
                    viewModel.scope.launch { viewModel.continueSubscriptionJob() }
                }
            }
            2 -> {
                viewModel.externalLinks.openTermsOfUse()
            }
            else -> {
                viewModel.externalLinks.openPrivacyPolicy()
            }
        }
    }
}
