/*
 * Stores the picked item as the owner's text language for kind 0, or as its voice language
 * otherwise, then pops the screen and refreshes the summary.
 */
package app.prepare

import com.alvalio.data.model.PrepareLanguageItem

class ItemSelectionHandler(
    private val owner: VoiceLanguageViewModel,
    private val selectionKind: Int
) : (PrepareLanguageItem) -> Unit {
    override fun invoke(item: PrepareLanguageItem) {
        when (selectionKind) {
            0 -> owner.textLanguage.value = item
            else -> owner.voiceLanguage.value = item
        }
        owner.navigator.pop()
        owner.updateSummary()
    }
}
