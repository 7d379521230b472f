/*
 * Carries enabled and visible flags and names SettingsScreen as its scope; isEnabled just returns
 * enabled.
 */
package app.prepare

import kotlin.reflect.KClass
import app.host.ScopeProvider

class SettingsScreenArgs(val enabled: Boolean, val visible: Boolean) : ScopeProvider {
    override val scope: KClass<SettingsScreen> = SettingsScreen::class

    fun isEnabled(): Boolean {
        return this.enabled
    }
}
