package app.prepare

import app.host.ScopeProvider
import kotlin.reflect.KClass

/**
 * [ScopeProvider] that resolves to [RecordingSessionScreen].
 */
object RecordingSessionRoute : ScopeProvider {
    val kClass: KClass<*> = RecordingSessionScreen::class

    /**
     * This always returns the same RecordingSessionScreen class reference.
     */
    override val scope: KClass<*> get() = kClass
}

/**
 * The screen key [RecordingSessionRoute] names. No page of it is built (createRoute has no branch for
 * it), so it has no members.
 */
class RecordingSessionScreen

