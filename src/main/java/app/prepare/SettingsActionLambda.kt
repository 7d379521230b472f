package app.prepare

import app.transition.ConsentAction
import app.transition.ConsentDialogState
import com.alvalio.data.LocaleKeys
import com.alvalio.data.asStringRaw
import com.alvalio.data.model.SubscriptionStatus
import com.alvalio.data.model.careSubscriptionStatus

/**
 * One class serves every settings action, chosen by actionId. Ids 10, 11 and any unlisted id fall
 * to else, which replaces the screen with ResultDestination(null).
 */
class SettingsActionLambda(val screen: SettingsScreen, val actionId: Int) : () -> Unit {
    override fun invoke() {
        when (this.actionId) {
            0 -> this.screen.navigationChannel().dismiss()
            // With an active subscription, opens Play subscription management using the token id,
            // or "" when there is no token. Otherwise it opens the subscription screen with action
            // 10 as its callback.
            1 -> if (this.screen.appRepository.getSubscriptionStatus() == SubscriptionStatus.Active) {
                val currentSubscriptionToken = this.screen.billingRepository.getCurrentSubscriptionToken()
                this.screen.externalLinks.openGooglePlaySubscription(currentSubscriptionToken?.id ?: "")
            } else {
                this.screen.navigationChannel().navigate(SubscriptionDestination(SettingsActionLambda(this.screen, 10)))
            }
            // Same pattern for the care subscription, using careId and callback action 11.
            2 -> if (this.screen.appRepository.getPrepare().careSubscriptionStatus() == SubscriptionStatus.Active) {
                val currentSubscriptionToken = this.screen.billingRepository.getCurrentSubscriptionToken()
                this.screen.externalLinks.openGooglePlaySubscription(currentSubscriptionToken?.careId ?: "")
            } else {
                this.screen.navigationChannel().navigate(SubscriptionCareDestination(SettingsActionLambda(this.screen, 11)))
            }
            3 -> this.screen.externalLinks.openLink("mailto:hello@support.example")
            4 -> this.screen.externalLinks.openPolicy()
            5 -> this.screen.externalLinks.openTerms()
            6 -> {
                val cancelText = LocaleKeys.SETTINGS_REMOVE_CANCEL.asStringRaw()
                val confirmText = LocaleKeys.SETTINGS_REMOVE_CONFIRM.asStringRaw()
                // Consent dialog with an empty title; confirming runs OptionLambda action 4.
                this.screen.navigationChannel().navigate(
                    ConsentDialogState("", cancelText, listOf(ConsentAction(confirmText, true, OptionLambda(this.screen, 4))))
                )
            }
            // Actions 7–9 show the current setting's menu; OptionLambda ids 1–3 handle the pick.
            7 -> this.screen.showOptionMenu(this.screen.appRepository.getPrepare().settings.gender, OptionLambda(this.screen, 1))
            8 -> this.screen.showOptionMenu(this.screen.appRepository.getPrepare().settings.age, OptionLambda(this.screen, 2))
            9 -> this.screen.showOptionMenu(this.screen.appRepository.getPrepare().settings.regime, OptionLambda(this.screen, 3))
            else -> this.screen.navigationChannel().replace(ResultDestination(null))
        }
    }
}
