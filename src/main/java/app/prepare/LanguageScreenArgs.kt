package app.prepare

import app.host.ScopeProvider
import com.alvalio.data.model.PrepareLanguageItem
import kotlin.reflect.KClass

/** Route to LanguageScreen: the language the user taps there is handed to [onItemSelected]. */
class LanguageScreenArgs(val onItemSelected: (PrepareLanguageItem) -> Unit) : ScopeProvider {
    override val scope: KClass<*> = LanguageScreen::class
}
