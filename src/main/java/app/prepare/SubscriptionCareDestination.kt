package app.prepare

import app.host.ScopeProvider
import kotlin.reflect.KClass

class SubscriptionCareDestination(val onNavigate: () -> Unit) : ScopeProvider {

    /**
     * The scope key is SubscriptionScreen's class, not this destination's.
     */
    override val scope: KClass<*> = SubscriptionScreen::class

    val swipeable: Boolean = false
}
