package app.copilot

import app.host.ScopeProvider
import app.prepare.TextChangeHandler
import kotlin.reflect.KClass

/** Text handed to [CopilotScreen] together with the callback that receives the edited text. */
class TextSource(
    val text: String,
    onTextChange: TextChangeHandler,
) : ScopeProvider {
    /**
     * Kept under the function type, so the edited text can be handed straight back when saving.
     */
    val onTextChange: (String) -> Unit = onTextChange

    /**
     * Ties this source to CopilotScreen.
     */
    override val scope: KClass<*> = CopilotScreen::class
}
