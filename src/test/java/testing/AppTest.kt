package testing

import android.content.Intent
import androidx.compose.ui.test.SemanticsNodeInteractionCollection
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ActivityScenario
import com.alvalio.MainActivity
import di.AppContainer
import org.junit.After
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.StandInTest
import util.appContainer

/**
 * The app as a user starts it: the manifest's launcher intent, the app's own Application and
 * container, the server stand-in on a free port.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp")
abstract class AppTest : StandInTest() {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val scenarios = mutableListOf<ActivityScenario<MainActivity>>()

    val context get() = RuntimeEnvironment.getApplication()

    val container: AppContainer get() = context.appContainer()

    val launcher: Intent get() = checkNotNull(context.packageManager.getLaunchIntentForPackage(context.packageName))

    fun launch(intent: Intent = launcher): ActivityScenario<MainActivity> =
        ActivityScenario.launch<MainActivity>(intent).also { scenarios += it }

    fun activity(scenario: ActivityScenario<MainActivity>): MainActivity {
        lateinit var found: MainActivity
        scenario.onActivity { found = it }
        return found
    }

    /** Lets the screens and the server calls (on other threads) go on for a while. */
    fun settle(millis: Long = 1000) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            compose.waitForIdle()
            Thread.sleep(50)
        }
        compose.waitForIdle()
    }

    /** Waits until [text] is on screen, then returns its nodes. */
    fun waitForText(text: String, substring: Boolean = false, timeoutMillis: Long = 10_000): SemanticsNodeInteractionCollection {
        val end = System.currentTimeMillis() + timeoutMillis
        while (true) {
            compose.waitForIdle()
            val nodes = compose.onAllNodesWithText(text, substring = substring, useUnmergedTree = true)
            if (nodes.fetchSemanticsNodes().isNotEmpty()) return nodes
            check(System.currentTimeMillis() < end) { "\"$text\" did not show" }
            Thread.sleep(50)
        }
    }

    fun isShown(text: String, substring: Boolean = false) =
        compose.onAllNodesWithText(text, substring = substring, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()

    @After
    fun closeScenarios() {
        scenarios.forEach { it.close() }
        // Analytics handles the events of the last screens (onDestroy sends one) on its own
        // threads: let it finish while the Android environment is still up.
        Thread.sleep(500)
    }
}
