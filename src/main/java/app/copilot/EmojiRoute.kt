/*
 * A route that carries a callback for the chosen emoji and opens EmojiScreen.
 */
package app.copilot

import app.host.ScopeProvider
import kotlin.reflect.KClass

class EmojiRoute(val destination: (String) -> Unit) : ScopeProvider {
    override val scope: KClass<*> = EmojiScreen::class
}
