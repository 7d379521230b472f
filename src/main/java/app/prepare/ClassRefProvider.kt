package app.prepare

import app.host.ScopeProvider
import kotlin.reflect.KClass

/**
 * [ScopeProvider] that resolves to [RecordingSessionScreen].
 */
object ClassRefProvider : ScopeProvider {
    val kClass: KClass<*> = RecordingSessionScreen::class

    /**
     * This always returns the same RecordingSessionScreen class reference.
     */
    override fun getScope(): KClass<*> = kClass
}
