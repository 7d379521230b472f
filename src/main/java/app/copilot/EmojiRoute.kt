package app.copilot

import app.host.ScopeProvider

/**
 * destination receives each emoji string picked in EmojiScreen.
 */
class EmojiRoute(val destination: (String) -> Unit) : ScopeProvider {
    override val routeClass = EmojiScreen::class
}
