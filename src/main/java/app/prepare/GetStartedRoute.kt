package app.prepare

import app.host.ScopeProvider
import kotlin.reflect.KClass

/**
 * A route whose scope property reports the GetStartedViewModel class. The class reference is held
 * in a public field.
 */
class GetStartedRoute : ScopeProvider {
    val viewModelClassRef = GetStartedViewModel::class
    override val scope: KClass<GetStartedViewModel>
        get() = viewModelClassRef
}
