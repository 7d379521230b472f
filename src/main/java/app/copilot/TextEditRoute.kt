package app.copilot

import app.host.ScopeProvider
import kotlin.reflect.KClass

/** Text handed to [TextEditScreen] together with the callback that receives the edited text. */
class TextEditRoute(
    val text: String,
    onTextChange: (String) -> Unit,
) : ScopeProvider {
    /**
     * The edited text is handed straight back through it when saving.
     */
    val onTextChange: (String) -> Unit = onTextChange

    /**
     * Ties this route to TextEditScreen.
     */
    override val scope: KClass<*> = TextEditScreen::class
}
