package app.prepare

import app.prepare.PreviewComposableHolder
import kotlin.reflect.KClass

/**
 * Route to SubscriptionCareScreen that is never persistent and carries the callback as a plain
 * function.
 */
public class ScreenRoute(
    callback: SettingsActionLambda,
) : PreviewComposableHolder {
    public val persistent: Boolean = false

    public val callback: () -> Unit = callback

    override val routeClass: KClass<*> = SubscriptionCareScreen::class
}
