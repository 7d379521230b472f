package app.copilot

import app.host.ScopeProvider
import kotlin.reflect.KClass

class CopilotRoute(val text: String, val language: String, val onSave: (String) -> Unit) : ScopeProvider {
    /**
     * This route's screen class is CopilotRewriteScreen, not TextEditScreen.
     */
    override val scope: KClass<*> = CopilotRewriteScreen::class
}
