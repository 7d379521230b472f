package app.prepare

import kotlin.reflect.KClass

import app.host.ScopeProvider

class TypedFlag(val flag: Boolean) : ScopeProvider {
    private val scope: KClass<*> = ScopeInfo::class

    /**
     * Always ScopeInfo::class, whatever the value of flag.
     */
    override fun getScope(): KClass<*> = scope
}
