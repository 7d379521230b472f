package app.prepare

import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import com.alvalio.MainActivity
import com.alvalio.data.database.LanguageRecent
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import testing.AppTest
import java.io.File

/** The voice/text language sheet and the language list, opened from the main screen's button. */
class LanguagesTest : AppTest() {
    /** Starts the app past get-started and presses the voice-language button of the main screen. */
    private fun openSheet(): ActivityScenario<MainActivity> {
        runBlocking { container.appRepository.updateUser(freeSessions = 1) }
        val scenario = launch()
        waitForText("Press to speak")
        compose.onNodeWithContentDescription("Languages").performClick()
        waitForText("Save")
        return scenario
    }

    private fun top(scenario: ActivityScenario<MainActivity>) = activity(scenario).getViewModel().currentRoute()

    private fun codes() = container.settings.languageVoiceCode to container.settings.languageTextCode

    private fun recents() = container.databaseRepository.getRecent().map { it.voiceCode to it.textCode }

    /** Opens the text list (the sheet's lower row), then its search, and types [query]. */
    private fun searchTextList(query: String) {
        waitForText("English").onLast().performClick()
        waitForText("Language").onFirst().performClick()
        settle(500)
        compose.onNode(hasSetTextAction()).performTextInput(query)
        settle(500)
    }

    @Test
    fun aVoiceLanguagePickedFromThePreviewListIsShownOnTheSheet() {
        val scenario = openSheet()
        waitForText("English").onFirst().performClick()
        // Only the preview entries are listed until a search runs, each with its own-language name.
        waitForText("Русский")
        assertFalse(isShown("German"))
        waitForText("Russian").onFirst().performClick()
        waitForText("Say in Russian, write in English")
        assertTrue(top(scenario) is VoiceLanguageViewModel)
        assertEquals("en" to "en", codes())
    }

    @Test
    fun aTextLanguageFoundBySearchIgnoringCaseIsShownOnTheSheet() {
        openSheet()
        searchTextList("DEUTSCH")
        waitForText("German").onFirst().performClick()
        waitForText("Say in English, write in German")
    }

    @Test
    fun aSearchWithNoMatchListsNoLanguage() {
        val scenario = openSheet()
        searchTextList("xyz")
        assertTrue((top(scenario) as LanguageScreen).languages.value.isEmpty())
        assertFalse(isShown("Russian"))
    }

    @Test
    fun savingStoresTheCodesAndThePreviousPairClosesAndTheNextVoiceMessageUsesThem() {
        openSheet()
        waitForText("English").onFirst().performClick()
        waitForText("Russian").onFirst().performClick()
        searchTextList("german")
        waitForText("German").onFirst().performClick()
        waitForText("Save").onFirst().performClick()
        settle(1500)
        assertFalse(isShown("Save"))
        assertEquals("ru" to "de", codes())
        assertEquals(listOf("en" to "en"), recents())
        // The codes a recording reads from the repository go to /transcription.
        val voice = container.appRepository.currentVoiceLanguage.code.value
        val text = container.appRepository.currentTextLanguage.code.value
        val audio = File.createTempFile("voice", ".ogg").apply { writeBytes(ByteArray(10)) }
        val result = runBlocking { container.speechToTextController.extractText(audio, voice, text) }
        assertTrue(result.text, result.text.endsWith("said in ru and written in de"))
        // Reopened, the sheet shows the saved pair and the previous one as a recent pair.
        compose.onNodeWithContentDescription("Languages").performClick()
        waitForText("Say in Russian, write in German")
        waitForText("Say in English")
        waitForText("write in English")
    }

    @Test
    fun tappingARecentPairAppliesAndSavesItThenCloses() {
        val stored = listOf("fr" to "es", "de" to "de", "ru" to "ru")
        runBlocking { container.databaseRepository.saveRecent(stored.map { LanguageRecent(voiceCode = it.first, textCode = it.second) }) }
        openSheet()
        waitForText("Say in French").onFirst().performClick()
        settle(1500)
        assertFalse(isShown("Save"))
        assertEquals("fr" to "es", codes())
        // The applied pair leaves the recents and the replaced one joins them at the end.
        assertEquals(listOf("de" to "de", "ru" to "ru", "en" to "en"), recents())
    }

    @Test
    fun savingUnchangedLanguagesClosesAndStoresNoPair() {
        openSheet()
        waitForText("Save").onFirst().performClick()
        settle(1500)
        assertFalse(isShown("Save"))
        assertEquals("en" to "en", codes())
        assertTrue(recents().isEmpty())
    }
}
