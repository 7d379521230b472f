package app.prepare

import kotlin.reflect.KClass

import app.host.ScopeProvider

class InviteResultRoute(val accepted: Boolean) : ScopeProvider {
    /**
     * Always InviteResultScreen::class, whatever the value of accepted.
     */
    override val scope: KClass<*> = InviteResultScreen::class
}
