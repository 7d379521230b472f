/*
 * Drives the app under Robolectric to check the message editor, the Copilot rewrite screen and the
 * emoji picker against a stored message. Each test seeds one saved message, launches MainActivity
 * and taps "Get started". It then acts through Compose test nodes and asserts what is shown and
 * what lands in settings or the database. Rewrite results come from the test server. The expected
 * strings show it returning the words reversed with style and tone appended: "one two" becomes
 * "two one (neutral, calm)".
 */
package app.copilot

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import app.prepare.MainScreenModel
import app.prepare.QueueItem
import app.prepare.TextChangeHandler
import com.alvalio.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import testing.AppTest
import java.io.File
import java.time.Duration

class CopilotTest : AppTest() {
    private fun top(scenario: ActivityScenario<MainActivity>) = activity(scenario).getViewModel().currentRoute()

    /**
     * single() fails the test unless exactly one main screen model is among the pages.
     */
    private fun main(scenario: ActivityScenario<MainActivity>) =
        activity(scenario).getViewModel().currentState().pages.filterIsInstance<MainScreenModel>().single()

    /**
     * single() also asserts that the database holds exactly one message.
     */
    private fun saved() = runBlocking { container.databaseRepository.getAll() }.single()

    /** Starts the app with [text] as its one saved message and waits for the main screen. */
    private fun mainWith(text: String): ActivityScenario<MainActivity> {
        // Seeded before launch, so the main screen finds it when it loads.
        runBlocking { container.databaseRepository.saveAll(listOf(QueueItem(1, text))) }
        val scenario = launch()
        waitForText("Get started").onFirst().performClick()
        waitForText(text)
        settle(1500)
        // The trial card may open over the main screen for a trial user: close it.
        if (top(scenario) !is MainScreenModel) activity(scenario).navigator.pop()
        settle(1500)
        return scenario
    }

    /** The Copilot screen opened from the message's Copilot button, as a user opens it. */
    private fun copilotFor(text: String): ActivityScenario<MainActivity> {
        val scenario = mainWith(text)
        click("Copilot")
        waitForText("Reword")
        settle(1000)
        return scenario
    }

    /** As waitForText, but the main looper's clock moves on too, so the screens' delay() ends. */
    private fun waitShown(text: String) {
        // Gives up with a failed check after 10 seconds.
        val end = System.currentTimeMillis() + 10_000
        while (!isShown(text)) {
            check(System.currentTimeMillis() < end) { "\"$text\" did not show" }
            // idleFor moves the main looper's clock 20 ms on so delayed work there runs; the sleep
            // lets other threads progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
    }

    /**
     * When a text shows more than once, the last matching node is tapped.
     */
    private fun click(text: String) = waitForText(text).onLast().performClick()

    @Test
    fun editSavesTheMessageAndClosesTheEditor() {
        val scenario = mainWith("hello brave world")
        val main = main(scenario)
        // Opens the message's menu on the model itself, on the main thread.
        scenario.onActivity { main.showItemMenu(main.getSuggestions().first()) }
        click("Edit")
        settle(1000)
        assertTrue(top(scenario) is TextEditScreen)
        // onLast picks the editor's field over the main screen's copy of the same text.
        waitForText("hello brave world").onLast().performTextReplacement("hello new world")
        click("Save")
        settle(1500)
        assertTrue(top(scenario) is MainScreenModel)
        // Both the in-memory message and the stored one must carry the edit.
        assertEquals("hello new world", main.getSuggestions().single().text)
        assertEquals("hello new world", saved().text)
    }

    @Test
    fun editorBackDiscardsTheEdit() {
        val scenario = mainWith("hello brave world")
        val main = main(scenario)
        scenario.onActivity { main.showItemMenu(main.getSuggestions().first()) }
        click("Edit")
        settle(1000)
        waitForText("hello brave world").onLast().performTextReplacement("hello new world")
        click("Back")
        settle(1500)
        assertTrue(top(scenario) is MainScreenModel)
        // After Back, the in-memory message keeps its old text.
        assertEquals("hello brave world", main.getSuggestions().single().text)
    }

    @Test
    fun rewriteCommandsRewriteTheShownTextWithStyleAndTone() {
        copilotFor("one two three four")
        click("Reword")
        waitShown("four three two one (neutral, calm)")
        // Expected: Shorter drops the last word, and Longer repeats the whole text and appends the
        // tags once more.
        click("Shorter")
        waitShown("four three two (neutral, calm)")
        click("Longer")
        waitShown("four three two (neutral, calm) four three two (neutral, calm) (neutral, calm)")
    }

    @Test
    fun undoStepsBackToTheTextBeforeTheLastCommand() {
        copilotFor("one two")
        // Undo stays hidden until a command has run.
        assertFalse(isShown("Undo"))
        click("Reword")
        waitShown("two one (neutral, calm)")
        click("Undo")
        waitShown("one two")
        settle(500)
        // Once the only step is undone, Undo hides again.
        assertFalse(isShown("Undo"))
    }

    @Test
    fun aFailedCommandLeavesTheTextAndDropsTheLoader() {
        val scenario = copilotFor("one two")
        val screen = top(scenario) as CopilotRewriteScreen
        // With the test server stopped, the Reword request fails.
        server.stop()
        // An exception thrown on out of the screen's jobs would end the app.
        val thrown = mutableListOf<Throwable>()
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> thrown += e }
        try {
            click("Reword")
            settle(3000)
        } finally {
            // Restored in finally so that later tests get the previous handler back.
            Thread.setDefaultUncaughtExceptionHandler(previous)
        }
        assertEquals(emptyList<Throwable>(), thrown)
        // Both the loader and the original text must survive the failure.
        assertEquals(OverlayState.Off, screen.overlayState.value)
        assertEquals("one two", screen.textFieldValue.text)
    }

    @Test
    fun saveHandsTheRewrittenTextToTheMessageAndCloses() {
        val scenario = copilotFor("one two")
        click("Reword")
        waitShown("two one (neutral, calm)")
        settle(500)
        click("Save")
        settle(1500)
        assertTrue(top(scenario) is MainScreenModel)
        assertEquals("two one (neutral, calm)", main(scenario).getSuggestions().single().text)
        assertEquals("two one (neutral, calm)", saved().text)
    }

    @Test
    fun backLeavesWithoutChangingTheMessage() {
        val scenario = copilotFor("one two")
        click("Reword")
        waitShown("two one (neutral, calm)")
        settle(500)
        click("Back")
        settle(1500)
        assertTrue(top(scenario) is MainScreenModel)
        assertEquals("one two", main(scenario).getSuggestions().single().text)
    }

    @Test
    fun styleFromTheListIsShownSavedAndSentWithTheNextCommand() {
        copilotFor("one two")
        click("Neutral")
        // The list shows each style's caption.
        waitForText("Styles")
        click("Formal")
        settle(1500)
        // The list shows "Formal", but the setting stores the lowercase "formal".
        assertEquals("formal", container.settings.style)
        click("Reword")
        waitShown("two one (formal, calm)")
    }

    @Test
    fun genderFromTheOptionMenuIsShownAndSaved() {
        copilotFor("one two")
        // Gender and age both start on "Not set"; gender comes first.
        waitForText("Not set").onFirst().performClick()
        click("Male")
        settle(1500)
        // Male is stored as 1.
        assertEquals(1, container.settings.gender)
        waitForText("Male")
    }

    @Test
    fun listenSpeaksTheTextThroughTheSpeechService() {
        val scenario = copilotFor("one two")
        val screen = top(scenario) as CopilotRewriteScreen
        click("Listen")
        settle(1000)
        // Moves the main looper's clock 3 seconds on so playback can end and playing return to
        // false.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000))
        settle(500)
        val file = File(audio.AudioPlayer.currentFilePath)
        // The spoken text is expected as a non-empty file in a directory named "audio".
        assertEquals("audio", file.parentFile?.name)
        assertTrue(file.length() > 0)
        assertFalse(screen.playing.value)
    }

    /**
     * Depth-first search by simple class name; returns the first match in child order, or null.
     */
    private fun find(v: View, name: String): View? =
        if (v.javaClass.simpleName == name) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), name) } }

    // The picker lists only the emoji the fonts can draw, which needs the native graphics.
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test
    fun pickedEmojiIsAddedToTheMessage() {
        val scenario = mainWith("hello")
        val main = main(scenario)
        // Opens the picker for the first message directly, without going through the main screen's
        // own button.
        activity(scenario).navigator.navigate(EmojiRoute(TextChangeHandler(main, main.getSuggestions().first(), 0)))
        // The picker loads its emoji in the background.
        var view: View? = null
        val end = System.currentTimeMillis() + 10_000
        // Polls for up to 10 seconds while the picker fills in.
        while (view == null && System.currentTimeMillis() < end) {
            settle(200)
            view = find(activity(scenario).window.decorView, "EmojiView")
        }
        checkNotNull(view)
        scenario.onActivity { view.performClick() }
        settle(1000)
        // The tapped emoji's content description must become the message's emoji.
        assertEquals(view.contentDescription.toString(), main.getSuggestions().single().emoji)
    }
}
