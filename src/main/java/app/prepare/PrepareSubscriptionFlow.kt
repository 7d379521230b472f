package app.prepare

import com.alvalio.data.Event
import com.alvalio.data.StringProvider
import com.alvalio.data.model.SubscriptionStatus
import com.alvalio.data.model.careSubscriptionStatus
import com.alvalio.data.model.subscriptionStatus
import kotlinx.serialization.json.jsonPrimitive

class PrepareSubscriptionFlow(private val viewModel: PrepareViewModel) {

    suspend fun run() {
        try {
            // Connects first because the token lookup and price query below go through the same
            // billing repository.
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
            // An empty id list skips the price query entirely.
            if (allIds.isNotEmpty()) {
                viewModel.billingRepository.queryPrices(
                    ids = allIds,
                )
            }

            val amplitudeProperties = prepare.amplitude
                .map { (key, element) -> key to element.jsonPrimitive.content }
                .toMap()
            StringProvider.setLocalSource(localSource = prepare.localization)
            viewModel.analyticsRepository.setProperties(
                amplitudeProperties,
                subscriptionStatus = viewModel.appRepository.getSubscriptionStatus(),
            )

            // A non-empty pathId takes the invite branch and skips all start-screen routing.
            if (viewModel.pathId.isEmpty()) {
                // The first matching case wins, so get-started outranks the survey review and the
                // blocked check.
                when {
                    prepare.getStarted.value == 0 -> {
                        viewModel.navigationChannel().send(event = GetStartedEvent())
                    }

                    prepare.survey.review.show == 1 -> {
                        viewModel.navigationChannel().navigate(effect = SurveyReviewEffect)
                    }

                    prepare.subscriptionStatus() == SubscriptionStatus.Blocked -> {
                        viewModel.navigationChannel().present(
                            event = BlockedSubscriptionEvent(
                                hasSubscription = true,
                                hasCareSubscription =
                                prepare.careSubscriptionStatus() == SubscriptionStatus.Blocked,
                            ),
                        )

                    }

                    else -> {
                        viewModel.navigationChannel().navigate(effect = DefaultPrepareEffect)
                    }
                }
            } else {
                viewModel.analyticsRepository.send(event = Event.InviteAccepted(viewModel.pathId))
                try {
                    // A failed acceptance sends one failure event and returns, so the success
                    // event is never sent.
                    viewModel.appRepository.acceptInvitation(name = viewModel.pathId)
                } catch (throwable: Throwable) {
                    viewModel.navigationChannel().send(event = PrepareDoneEvent(false))
                    throwable.printStackTrace()
                    return
                }

                try {
                    viewModel.navigationChannel().send(
                        event = PrepareDoneEvent(isSuccess = true)
                    )
                } catch (throwable: Throwable) {
                    // If this fallback send also throws, the outer catch handles it.
                    viewModel.navigationChannel().send(event = PrepareDoneEvent(false))
                    throwable.printStackTrace()
                }
            }
        } catch (throwable: Throwable) {
            // Any failure from the steps above ends here, and the remaining steps are skipped.
            throwable.printStackTrace()
            viewModel.isLoading.value = true
        }
    }
}
