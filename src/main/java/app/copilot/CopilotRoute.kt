package app.copilot

import app.host.ScopeProvider

class CopilotRoute(val text: String, val language: String, val onNavigate: (String) -> Unit) : ScopeProvider {
    /**
     * This route's screen class is CopilotScreen2, not CopilotScreen.
     */
    override val routeClass = CopilotScreen2::class
}
