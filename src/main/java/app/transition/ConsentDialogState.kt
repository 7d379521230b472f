package app.transition

import app.host.ScopeProvider
import kotlin.reflect.KClass

class ConsentDialogState(val title: String, val cancelButton: String, val actions: List<ConsentAction>) : ScopeProvider {
    val message: String = ""

    /**
     * Every instance reports TransitionContent as its scope, whatever its title or actions.
     */
    override val scope: KClass<*>
        get() = TransitionContent::class

}
