/*
 * Click handler for a care member. It shares the member's invite text through the external links
 * helper, then sends an invite-send analytics event.
 */
package app.prepare

import com.alvalio.data.Event
import com.alvalio.data.model.CareSubscriptionMemberItem

class InviteSendAction(private val viewModel: SettingsScreen, private val item: CareSubscriptionMemberItem) : () -> Unit {
    override fun invoke() {
        viewModel.externalLinks.shareTextMessage(item.invite)
        viewModel.analyticsRepository.send(Event.InviteSend)
    }
}
