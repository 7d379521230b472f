package app.prepare

import kotlinx.coroutines.launch

/**
 * Confirm action of the remove-member dialog. The dialog passes its label, which is not needed.
 */
class RemoveMemberAction(
    private val screen: SettingsScreen,
    private val memberId: Int,
) : (String) -> Unit {
    override fun invoke(label: String) {
        // The removal runs in the settings page's scope, so it outlives the dialog, which closes
        // at once.
        screen.scope.launch { RemoveMemberCoroutine(screen, memberId).invoke(this) }
        screen.navigator.pop()
    }
}
