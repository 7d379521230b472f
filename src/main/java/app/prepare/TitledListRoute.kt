package app.prepare

import app.copilot.PrepareOptionSelector
import app.prepare.PreviewComposableHolder
import kotlin.reflect.KClass

/**
 * Route to ItemsScreen, which shows each item and passes a tapped one to content.
 */
public class TitledListRoute(
    public val title: String,
    public val items: List<Any?>,
    content: PrepareOptionSelector,
) : PreviewComposableHolder {
    public val content: (Any?) -> Unit = content

    override val routeClass: KClass<*> = ItemsScreen::class
}
