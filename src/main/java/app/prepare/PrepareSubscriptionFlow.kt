/*
 * Runs the launch sequence: it connects billing, logs the screen and fetches setup data using the
 * subscription token. It then loads prices, analytics properties and localized strings from that
 * response. Next it either routes to a start screen chosen from the response or, when a path id is
 * present, accepts that invitation and shows the outcome. Any failure the inner handlers do not
 * catch marks the launch as failed on the view model.
 */
package app.prepare

import com.alvalio.data.Event
import com.alvalio.data.StringProvider
import com.alvalio.data.model.SubscriptionStatus
import com.alvalio.data.model.careSubscriptionStatus
import com.alvalio.data.model.subscriptionStatus
import kotlinx.serialization.json.jsonPrimitive

class PrepareSubscriptionFlow(private val viewModel: LaunchScreen) {

    suspend fun run() {
        try {
            // Connecting first comes before the token lookup and price query that use billing.
            viewModel.billingRepository.connect()

            viewModel.analyticsRepository.send(event = Event.PrepareScreenShown)
            val token = viewModel.billingRepository.getSubscriptionToken()
            val prepare = viewModel.appRepository.prepare(
                token = token,
            )
            val subscriptionIds = prepare.subscription.offers.map { it.id }
            val careIds = prepare.subscriptionCare.offers.map { it.id }
            // Prices are queried for the offers of both products together.
            val allIds = careIds + subscriptionIds
            // When both offer lists are empty, the price query is skipped entirely.
            if (allIds.isNotEmpty()) {
                viewModel.billingRepository.queryPrices(
                    skus = allIds,
                )
            }

            // Each value must be a JSON primitive, because jsonPrimitive throws otherwise and the
            // error lands in the outer catch.
            val amplitudeProperties = prepare.amplitude
                .map { (key, element) -> key to element.jsonPrimitive.content }
                .toMap()
            StringProvider.INSTANCE.setLocalSource(prepare.localization)
            viewModel.analyticsRepository.setProperties(
                amplitudeProperties,
                subscriptionStatus = viewModel.appRepository.subscriptionStatus,
            )

            if (viewModel.pathId.isEmpty()) {
                // Branches are checked in order, so a getStarted value of 0 wins over a survey
                // review flag of 1 or a blocked subscription.
                when {
                    prepare.getStarted.value == 0 -> {
                        viewModel.navigator.navigate(GetStartedRoute())
                    }

                    prepare.survey.review.show == 1 -> {
                        viewModel.navigator.navigate(SurveyReviewRoute)
                    }

                    // Settings opens enabled, and it is visible only if the care subscription is
                    // also blocked.
                    prepare.subscriptionStatus() == SubscriptionStatus.Blocked -> {
                        viewModel.navigator.navigate(
                            SettingsScreenArgs(
                                enabled = true,
                                visible =
                                prepare.careSubscriptionStatus() == SubscriptionStatus.Blocked,
                            ),
                        )

                    }

                    else -> {
                        viewModel.navigator.navigate(MainScreenRoute)
                    }
                }
            } else {
                viewModel.analyticsRepository.send(event = Event.InviteAccepted(viewModel.pathId))
                try {
                    // A rejected invitation shows the failed result and returns without setting
                    // the outer failure flag.
                    viewModel.appRepository.acceptInvitation(code = viewModel.pathId)
                } catch (throwable: Throwable) {
                    viewModel.navigator.navigate(InviteResultRoute(false))
                    throwable.printStackTrace()
                    return
                }

                try {
                    viewModel.navigator.navigate(
                        InviteResultRoute(accepted = true)
                    )
                } catch (throwable: Throwable) {
                    viewModel.navigator.navigate(InviteResultRoute(false))
                    throwable.printStackTrace()
                }
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            // Set for any earlier exception that escapes the inner handlers, including billing,
            // prepare or navigation errors.
            viewModel.launchFailed = true
        }
    }
}
