/*
 * Route to SubscriptionCareScreen that is never persistent and exposes its SettingsActionLambda as
 * a plain callback.
 */
package app.prepare

import app.host.ScopeProvider
import kotlin.reflect.KClass

public class ScreenRoute(
    callback: SettingsActionLambda,
) : ScopeProvider {
    public val persistent: Boolean = false

    public val callback: () -> Unit = callback

    override val scope: KClass<*> = SubscriptionCareScreen::class
}
