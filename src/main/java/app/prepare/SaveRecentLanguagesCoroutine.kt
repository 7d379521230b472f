/*
 * Commits the chosen voice and text languages to settings and saves an updated list of recent
 * language pairs, then vibrates and pops the navigator.
 */
package app.prepare

import app.prepare.VoiceLanguageViewModel.Companion.buildKey
import com.alvalio.data.database.LanguageRecent

class SaveRecentLanguagesCoroutine(private val owner: VoiceLanguageViewModel) {
    suspend operator fun invoke() {
        val cachedTextCode = owner.settings.languageTextCode
        val cachedVoiceCode = owner.settings.languageVoiceCode
        // Taken before settings are overwritten, so it keeps the pair that was in use.
        val previousPair = LanguageRecent(
            voiceCode = cachedVoiceCode, textCode = cachedTextCode
        )
        owner.settings.languageVoiceCode = owner.getVoiceLanguage().code.value
        owner.settings.languageTextCode = owner.getTextLanguage().code.value
        val currentKey = owner.buildKey(
            owner.getTextLanguage().code.value,
            owner.getVoiceLanguage().code.value
        )

        // Example: recents A, B, C plus previous P, with B matching the current key, give A, C, P.
        // distinctBy keeps the first entry for each key, and take caps the list at three.
        val updatedRecentList = owner.recentLanguages.value
            .map { LanguageRecent(voiceCode = it.voiceCode, textCode = it.textCode) }
            .plus(listOf(previousPair))
            .filter { owner.buildKey(it.textCode, it.voiceCode) != currentKey }
            .distinctBy { owner.buildKey(it.textCode, it.voiceCode) }
            .take(n = 3)
        owner.databaseRepository.saveRecent(recent = updatedRecentList)
        owner.vibration.vibrate()
        // Saved: the sheet closes, as it does when nothing changed.
        owner.navigator.pop()
    }
}
