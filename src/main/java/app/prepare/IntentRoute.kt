package app.prepare

import android.content.Intent
import app.host.ScopeProvider
import kotlin.reflect.KClass

/**
 * Wraps an Android Intent for LaunchScreen and carries no other arguments.
 * A null intent restarts the app at LaunchScreen with no deep link.
 */
public class IntentRoute(
    public val intent: Intent?,
) : ScopeProvider {
    override val scope: KClass<*> = LaunchScreen::class
}
