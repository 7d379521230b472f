package app.prepare

import app.transition.ActionSheetItem
import app.transition.ActionSheetRoute
import com.alvalio.data.LocaleKeys
import com.alvalio.data.asStringRaw
import com.alvalio.data.model.CareSubscriptionMemberItem

/**
 * Click on a care member's delete icon: asks before the member is removed. The removal itself
 * runs only from the dialog's confirm action.
 */
class RemoveMemberPrompt(
    private val holder: SettingsScreen,
    private val member: CareSubscriptionMemberItem,
) : () -> Unit {
    override fun invoke() {
        val id = member.id
        val confirm = LocaleKeys.SETTINGS_MEMBERS_REMOVE_CONFIRM.asStringRaw()
        // Only the confirm action is listed, carrying RemoveMemberAction for this member's
        // id. The cancel label goes into the dialog state.
        val actions = listOf(ActionSheetItem(confirm, true, RemoveMemberAction(holder, id)))
        val cancel = LocaleKeys.SETTINGS_MEMBERS_REMOVE_CANCEL.asStringRaw()
        holder.navigator.navigate(ActionSheetRoute("", cancel, actions))
    }
}
