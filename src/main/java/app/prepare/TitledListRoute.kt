/*
 * Route to ItemsScreen carrying a title, untyped items and a callback that receives the chosen
 * item.
 */
package app.prepare

import app.host.ScopeProvider
import kotlin.reflect.KClass

public class TitledListRoute(
    public val title: String,
    public val items: List<Any?>,
    content: (Any?) -> Unit,
) : ScopeProvider {
    public val content: (Any?) -> Unit = content

    override val scope: KClass<*> = ItemsScreen::class
}
