package app.prepare

import com.alvalio.data.AppRepository

/**
 * Click on a recent voice/text pair in the voice language sheet: applies both languages, then
 * saves them.
 */
class RecentPairAction(
    private val viewModel: VoiceLanguageViewModel,
    private val pair: RecentLanguage,
) : () -> Unit {
    override fun invoke() {
        val repository: AppRepository = viewModel.appRepository
        // Codes match ignoring case. first throws NoSuchElementException if the repository
        // has no matching language.
        viewModel.voiceLanguage.value = repository.languages.first {
            it.code.value.equals(pair.voiceCode, ignoreCase = true)
        }
        viewModel.textLanguage.value = repository.languages.first {
            it.code.value.equals(pair.textCode, ignoreCase = true)
        }
        // Both languages are set before saving, so one save stores the pair.
        viewModel.saveLanguages()
    }
}
