/*
 * Turns a settings action id into one navigation or external-link effect on the given
 * SettingsScreen. The choice can depend on subscription state read from the screen's repositories.
 * Each instance has a fixed id and runs as a no-argument callback. Some branches build further
 * instances with new ids and hand them on as callbacks to other routes or menus.
 */
package app.prepare

import app.transition.ActionSheetItem
import app.transition.ActionSheetRoute
import com.alvalio.data.LocaleKeys
import com.alvalio.data.asStringRaw
import com.alvalio.data.model.SubscriptionStatus
import com.alvalio.data.model.careSubscriptionStatus

/**
 * One class serves every settings action, chosen by actionId. Ids 10, 11 and any unlisted id fall
 * to else, which replaces the screen with IntentRoute(null), the launch screen.
 */
class SettingsActionLambda(val screen: SettingsScreen, val actionId: Int) : () -> Unit {
    override fun invoke() {
        when (this.actionId) {
            // Action 0 only pops the navigator.
            0 -> this.screen.navigator.pop()
            // Action 1 with an Active main subscription passes the current token's id to
            // openGooglePlaySubscription. A null token gives an empty string instead.
            1 -> if (this.screen.appRepository.subscriptionStatus == SubscriptionStatus.Active) {
                val currentSubscriptionToken = this.screen.billingRepository.getCurrentSubscriptionToken()
                this.screen.externalLinks.openGooglePlaySubscription(currentSubscriptionToken?.id ?: "")
            } else {
                // The new instance keeps this same screen, so when its else branch runs later it
                // uses this screen's navigator.
                this.screen.navigator.navigate(SubscriptionCareDestination(SettingsActionLambda(this.screen, 10)))
            }
            // Action 2 mirrors action 1 for the care subscription: its status comes from prepare
            // through careSubscriptionStatus, and the token's careId is passed instead of id.
            2 -> if (this.screen.appRepository.prepare.careSubscriptionStatus() == SubscriptionStatus.Active) {
                val currentSubscriptionToken = this.screen.billingRepository.getCurrentSubscriptionToken()
                this.screen.externalLinks.openGooglePlaySubscription(currentSubscriptionToken?.careId ?: "")
            } else {
                // Id 11 follows the same pattern, so ScreenRoute's callback also acts on this
                // screen.
                this.screen.navigator.navigate(ScreenRoute(SettingsActionLambda(this.screen, 11)))
            }
            // Actions 3 to 5 only delegate to externalLinks; action 3 sends a mailto URI through
            // the generic openLink.
            3 -> this.screen.externalLinks.openLink("mailto:hello@support.example")
            4 -> this.screen.externalLinks.openPrivacyPolicy()
            5 -> this.screen.externalLinks.openTermsOfUse()
            6 -> {
                val cancelText = LocaleKeys.SETTINGS_REMOVE_CANCEL.asStringRaw()
                val confirmText = LocaleKeys.SETTINGS_REMOVE_CONFIRM.asStringRaw()
                // Consent dialog with an empty title; confirming runs DeleteAccountConfirmHandler.
                this.screen.navigator.navigate(
                    ActionSheetRoute(
                        "", cancelText, listOf(ActionSheetItem(confirmText, true, DeleteAccountConfirmHandler(this.screen)))
                    )
                )
            }
            // Actions 7–9 show the current setting's menu; PrepareOptionSelector ids 1–3 handle the pick.
            7 -> this.screen.showOptionMenu(this.screen.appRepository.prepare.settings.gender, PrepareOptionSelector(this.screen, 1))
            8 -> this.screen.showOptionMenu(this.screen.appRepository.prepare.settings.age, PrepareOptionSelector(this.screen, 2))
            9 -> this.screen.showOptionMenu(this.screen.appRepository.prepare.settings.regime, PrepareOptionSelector(this.screen, 3))
            else -> this.screen.navigator.replace(IntentRoute(null))
        }
    }
}
