package app.prepare

import app.host.NavigationTarget
import com.alvalio.data.model.PrepareOptionItem

/**
 * Action of one entry in an option menu (SettingsScreen and CopilotRewriteScreen). The menu passes the
 * entry's label, which is ignored.
 */
class OptionPickAction(
    private val onSelect: (PrepareOptionItem) -> Unit,
    private val option: PrepareOptionItem,
    private val screen: NavigationTarget,
) : (String) -> Unit {
    override fun invoke(label: String) {
        // The option callback runs before the menu closes.
        onSelect.invoke(option)
        screen.navigator.pop()
    }
}
