package app.transition

import app.host.ScopeProvider
import kotlin.reflect.KClass

class ActionSheetRoute(val title: String, val cancelButton: String, val actions: List<ActionSheetItem>) : ScopeProvider {
    val message: String = ""

    /**
     * Every instance reports ActionSheetScreen as its scope, whatever its title or actions.
     */
    override val scope: KClass<*>
        get() = ActionSheetScreen::class

}
