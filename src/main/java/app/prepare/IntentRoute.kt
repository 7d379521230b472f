package app.prepare

import android.content.Intent
import app.prepare.PreviewComposableHolder
import kotlin.reflect.KClass

/**
 * Wraps an Android Intent for LaunchScreen and carries no other arguments.
 */
public class IntentRoute(
    public val intent: Intent,
) : PreviewComposableHolder {
    override val routeClass: KClass<*> = LaunchScreen::class
}
