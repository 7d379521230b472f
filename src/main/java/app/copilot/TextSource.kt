package app.copilot

import app.host.ScopeProvider
import kotlin.reflect.KClass

/** Text handed to [CopilotScreen] together with the callback that receives the edited text. */
class TextSource(
    val text: String,
    onTextChange: (String) -> Unit,
) : ScopeProvider {
    /**
     * The edited text is handed straight back through it when saving.
     */
    val onTextChange: (String) -> Unit = onTextChange

    /**
     * Ties this source to CopilotScreen.
     */
    override val scope: KClass<*> = CopilotScreen::class
}
