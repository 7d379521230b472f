/*
 * Supplies VoiceLanguageViewModel's class as the scope this route provides.
 */
package app.prepare

import app.host.ScopeProvider
import kotlin.reflect.KClass

object VoiceLanguageRoute : ScopeProvider {
    override val scope: KClass<*> = VoiceLanguageViewModel::class
}
