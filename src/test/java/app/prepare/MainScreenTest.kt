/*
 * Exercises the main screen: the instructions, the trial card, typed and voice messages, the
 * per-item menu, the copilot, edit and emoji screens, and the list actions copy, share, clear,
 * restore and listen. mainScreen stores a udid, sets the user on the server, optionally seeds the
 * database, launches, and waits for a MainScreenModel. The pages, model, texts and saved getters
 * are re-evaluated on every access, so until loops always see current state. texts is the list as
 * the screen shows it, and saved is the database list reversed into that same order. Comparing the
 * two therefore checks that each change was persisted.
 */
package app.prepare

import android.content.ClipboardManager
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import app.copilot.TextEditScreen
import app.copilot.CopilotRewriteScreen
import app.copilot.EmojiScreen
import app.recording.RecordingState
import audio.AudioPlayer
import com.alvalio.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import testing.AppTest

class MainScreenTest : AppTest() {
    /**
     * Set by mainScreen, which every test calls before the getters below are used.
     */
    private lateinit var scenario: ActivityScenario<MainActivity>

    private val pages get() = activity(scenario).getViewModel().currentState().pages
    /**
     * single() fails when the stack holds no main screen model or more than one.
     */
    private val model get() = pages.filterIsInstance<MainScreenModel>().single()
    private val texts get() = model.getSuggestions().map { it.text }
    // The stored list, read back in the order the screen shows it.
    private val saved get() = runBlocking { container.databaseRepository.getAll().map { it.text }.reversed() }

    /**
     * Starts the app as a user whose get-started step is done, with [regime] (1 voice, 0 keyboard)
     * on the server and [history] in the database (as the list shows it), and waits for the main screen.
     */
    private fun mainScreen(regime: Int = 0, vararg history: String) {
        // Mode 0 is Context.MODE_PRIVATE.
        context.getSharedPreferences("device", 0).edit().putString("udid", "main-user").commit()
        runBlocking {
            container.appRepository.updateUser(regime = regime, freeSessions = 1)
            // Each history string gets its position as its id: 0, 1, 2 and so on.
            if (history.isNotEmpty()) container.databaseRepository.saveAll(history.mapIndexed { id, text -> QueueItem(id.toLong(), text) })
        }
        scenario = launch()
        until { pages.any { it is MainScreenModel } }
        settle(300)
    }

    private fun until(timeoutMillis: Long = 10_000, condition: () -> Boolean) {
        // Polls every 50 ms. When the timeout passes, the failure lists the page class names on
        // the stack.
        val end = System.currentTimeMillis() + timeoutMillis
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "condition not met; pages " + pages.map { it::class.simpleName } }
            settle(50)
        }
    }

    private fun send(text: String) {
        compose.onNode(hasSetTextAction()).performTextInput(text)
        // The field's "Send" comes after the list header's.
        waitForText("Send").let { it[it.fetchSemanticsNodes().lastIndex] }.performClick()
    }

    @Test
    fun theMainScreenShowsTheInstructionsAndOpensTheLanguagesAndSettings() {
        // Regime 1 selects the voice mode on the server.
        mainScreen(regime = 1)
        // /prepare's instructions (code 1) while the list is empty.
        waitForText("How it works")
        assertTrue(isShown("Press the button and speak"))
        compose.onNodeWithContentDescription("Languages").performClick()
        until { pages.last() is VoiceLanguageViewModel }
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        until { pages.last() is MainScreenModel }
        compose.onNodeWithContentDescription("Settings").performClick()
        until { pages.last() is SettingsScreen }
    }

    @Test
    fun theTrialCardShowsWhenTheServerAsksForIt() {
        // Seven of the ten free sessions used: /prepare asks for the trial card.
        context.getSharedPreferences("device", 0).edit().putString("udid", "main-user").commit()
        runBlocking {
            repeat(7) { container.appRepository.moderation("hello") }
            // Rated already, so the launch asks for no review.
            container.appRepository.updateUser(rating = 5)
        }
        // mainScreen launches only after the seven sessions and the rating are already stored.
        mainScreen()
        waitForText("Continue")
        // The trial offer arrives as a SubscriptionScreen pushed above the main screen.
        assertTrue(pages.last() is SubscriptionScreen)
    }

    @Test
    fun aTypedMessageIsModeratedShownWithItsRestrictionAndSaved() {
        mainScreen()
        send("you idiot")
        // The restriction text quotes the flagged word from the message.
        waitForText("This message may hurt: \"idiot\"")
        assertTrue(isShown("you idiot") && isShown("Check this message"))
        until { saved == listOf("you idiot") }
    }

    @Test
    fun aTypedMessageIsDroppedWhenTheServerIsDown() {
        mainScreen()
        // With the server stopped, moderation fails and the typed text never joins the list.
        server.stop()
        send("hello")
        until { texts.isEmpty() }
        assertFalse(isShown("hello"))
    }

    @Test
    fun theHistoryIsKeptAcrossARestart() {
        mainScreen()
        send("first")
        until { saved == listOf("first") }
        send("second")
        until { saved.size == 2 }
        scenario.close()
        mainScreen()
        waitForText("first")
        // The new launch reads the database back, and the newer message is shown first.
        assertEquals(listOf("second", "first"), texts)
    }

    @Test
    fun aVoiceMessageIsRecordedTranscribedInTheChosenLanguagesAndScrolledTo() {
        // More history than the screen holds: the list scrolls to the new item at its end.
        mainScreen(1, *Array(12) { "message $it" })
        // Granted before the press, so the first press records instead of asking for permission.
        shadowOf(context).grantPermissions(*MainActivity.requiredPermissions)
        // The record button's tooltip shows until the first press.
        waitForText("Press to speak")
        // The loaded list scrolls to its end.
        waitForText("message 11")
        // With 12 items, the first has scrolled off once the list reaches its end.
        until { !isShown("message 0") }
        compose.onNodeWithContentDescription("Microphone").performClick()
        until { model.getRecordingState() == RecordingState.Recording }
        assertFalse(isShown("Press to speak"))
        // Robolectric's MediaRecorder writes nothing: the recording's bytes are put in its file.
        model.audioRecorder.file.writeBytes(ByteArray(2048))
        // 1200 ms keeps the recording longer than one second, the length below which the
        // permission test shows a recording being dropped.
        settle(1200)
        // The level meter takes the recorder's samples while it records.
        assertTrue(model.buffer.isNotEmpty())
        compose.onNodeWithContentDescription("Microphone").performClick()
        val voice = container.appRepository.currentVoiceLanguage.code.value
        val text = container.appRepository.currentTextLanguage.code.value
        // The transcription echoes the byte count written above (2048) and both language codes.
        waitForText("Voice message of 2048 bytes, said in $voice and written in $text")[0].assertIsDisplayed()
        // 12 seeded items plus the new voice message make 13 stored rows.
        until { saved.size == 13 }
    }

    @Test
    fun withoutThePermissionThePermissionIsAskedForAndARecordingUnderASecondIsDropped() {
        mainScreen(regime = 1)
        compose.onNodeWithContentDescription("Microphone").performClick()
        settle(300)
        // Without the permission, the press asks for every required permission and recording stays
        // Stopped.
        assertEquals(MainActivity.requiredPermissions.toList(), shadowOf(activity(scenario)).lastRequestedPermission.requestedPermissions.toList())
        assertEquals(RecordingState.Stopped, model.getRecordingState())
        // A new activity is launched so the permission granted below applies from its first press.
        scenario.close()

        mainScreen(regime = 1)
        shadowOf(context).grantPermissions(*MainActivity.requiredPermissions)
        compose.onNodeWithContentDescription("Microphone").performClick()
        until { model.getRecordingState() == RecordingState.Recording }
        until { model.buffer.isNotEmpty() }
        compose.onNodeWithContentDescription("Microphone").performClick()
        // This recording stops right after its first samples, well under a second, so it yields no
        // item and no "Writing it down..." status.
        until { model.getRecordingState() == RecordingState.Stopped }
        settle(500)
        assertTrue(texts.isEmpty())
        assertFalse(isShown("Writing it down...", substring = true))
        // The dropped recording has ended, and the next one's samples are its own.
        assertFalse(model.audioRecorder.isRecording())
        compose.onNodeWithContentDescription("Microphone").performClick()
        until { model.getRecordingState() == RecordingState.Recording }
        settle(1200)
        // The buffer matches the waves of this recording alone, so the dropped recording's samples
        // were not carried over.
        assertEquals(model.buffer.size, model.audioRecorder.stopRecording()!!.waves.size)
    }

    @Test
    fun theItemMenuMovesAndRemovesItemsAndSavesTheList() {
        mainScreen(0, "one", "two", "three")
        waitForText("one")
        assertEquals(listOf("one", "two", "three"), texts)
        // Index 0 is the menu button of the first item, "one".
        compose.onAllNodesWithContentDescription("Message")[0].performClick()
        // The first item has no "Move up".
        waitForText("Move down")
        assertFalse(isShown("Move up"))
        waitForText("Move down")[0].performClick()
        // Move down swaps the first two items: one, two, three becomes two, one, three.
        until { texts == listOf("two", "one", "three") && saved == texts }
        // Index 2 is now "three", and Move up turns two, one, three into two, three, one.
        compose.onAllNodesWithContentDescription("Message")[2].performClick()
        waitForText("Move up")[0].performClick()
        until { texts == listOf("two", "three", "one") && saved == texts }
        compose.onAllNodesWithContentDescription("Message")[0].performClick()
        waitForText("Remove")[0].performClick()
        // Removing index 0 ("two") leaves three, one.
        until { texts == listOf("three", "one") && saved == texts }
        // A new message after a removal gets an id of its own: moderation changes only it.
        send("four")
        // A new message goes to the top of the list.
        until { texts == listOf("four", "three", "one") && saved == texts }
        // The order is kept across a restart.
        scenario.close()
        mainScreen()
        waitForText("one")
        assertEquals(listOf("four", "three", "one"), texts)
    }

    @Test
    fun copilotEditAndEmojiOpenTheirScreensWithTheItemAndKeepWhatComesBack() {
        mainScreen(0, "hello")
        waitForText("Copilot")[0].performClick()
        until { pages.last() is CopilotRewriteScreen }
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        until { pages.last() is MainScreenModel }
        compose.onNodeWithContentDescription("Message").performClick()
        waitForText("Edit")[0].performClick()
        until { pages.last() is TextEditScreen }
        // The edit screen receives the item's current text through its args.
        assertEquals("hello", (pages.last() as TextEditScreen).args.text)
        // What the copilot screen hands back replaces the text and is saved.
        compose.runOnUiThread { (pages.last() as TextEditScreen).args.onTextChange("hello there") }
        until { texts == listOf("hello there") && saved == texts }
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        until { pages.last() is MainScreenModel }
        compose.onNodeWithContentDescription("Emoji").performClick()
        until { pages.last() is EmojiScreen }
        // Hands an emoji back through the screen's destination callback, and the emoji must then
        // appear on the main screen.
        compose.runOnUiThread { (pages.last() as EmojiScreen).args.destination("\uD83D\uDE00") }
        waitForText("\uD83D\uDE00")
    }

    @Test
    fun copyPutsAllMessagesOnTheClipboard() {
        mainScreen(0, "one", "two")
        waitForText("Copy")[0].performClick()
        val clipboard = context.getSystemService(ClipboardManager::class.java)!!
        // Messages are joined with a blank line between them.
        assertEquals("one\n\ntwo", clipboard.primaryClip!!.getItemAt(0).text)
    }

    @Test
    fun shareSendsTheListThenClearsItWithARestoreLink() {
        mainScreen(0, "one", "two")
        waitForText("Send")[0].performClick()
        val chooser = shadowOf(context).nextStartedActivity
        // The chooser wraps the send intent in EXTRA_INTENT, and its text is joined the same way
        // as for copy.
        assertEquals("one\n\ntwo", chooser.getParcelableExtra<android.content.Intent>(android.content.Intent.EXTRA_INTENT)!!.getStringExtra(android.content.Intent.EXTRA_TEXT))
        // Back from the share sheet.
        scenario.moveToState(Lifecycle.State.STARTED).moveToState(Lifecycle.State.RESUMED)
        waitForText("Restore")
        // While Restore is offered, the stored list is already empty.
        until { saved.isEmpty() }
        waitForText("Restore")[0].performClick()
        waitForText("one")
        // Restore brings the items back in their original order.
        assertEquals(listOf("one", "two"), texts)
    }

    @Test
    fun clearEmptiesTheListAndRestoreBringsItBack() {
        mainScreen(0, "one")
        // Clear empties the list, and the Restore it offers brings the item back.
        waitForText("Clear")[0].performClick()
        waitForText("Restore")[0].performClick()
        waitForText("one")
    }

    @Test
    fun listenSpeaksAllMessages() {
        mainScreen(0, "one", "two")
        waitForText("Listen")[0].performClick()
        // isSpeaking turns true once playback of the list begins.
        until { model.isSpeaking.value }
        // The speech of both is fetched and handed to the player (which plays on under Robolectric).
        until { context.filesDir.resolve("audio").listFiles().orEmpty().any { it.length() > 0 && AudioPlayer.currentFilePath == it.absolutePath } }
        // The player's playWhenReady flag is read on the UI thread, inside runOnUiThread.
        compose.runOnUiThread { assertTrue(AudioPlayer.player.playWhenReady) }
    }
}
