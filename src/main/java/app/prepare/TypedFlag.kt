package app.prepare

import kotlin.reflect.KClass

import app.host.ScopeProvider

class TypedFlag(val flag: Boolean) : ScopeProvider {
    /**
     * Always FlagScreen::class, whatever the value of flag.
     */
    override val scope: KClass<*> = FlagScreen::class
}
