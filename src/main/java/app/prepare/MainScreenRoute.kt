/*
 * A single shared route object whose scope is MainScreenModel.
 */
package app.prepare

import app.host.ScopeProvider
import kotlin.reflect.KClass

public object MainScreenRoute : ScopeProvider {
    override val scope: KClass<*> = MainScreenModel::class
}
