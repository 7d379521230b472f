/*
 * Supplies a scope class; the host builds routes from such providers.
 */
package app.host

import kotlin.reflect.KClass

interface ScopeProvider {
    val scope: KClass<*>
}
