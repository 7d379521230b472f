/*
 * Drives the app's launch flow against the local server. It covers get-started for new users, the
 * review dialog for users the survey flags, and the subscription screen for blocked users. It also
 * covers invite links arriving with the launch intent or a new intent, and the retry overlay when
 * the server is unreachable. Each test sets up its user through the app's repository or the device
 * preferences, launches the activity, and polls the view model's page list until the expected page
 * is on top. The udid in preferences selects the user, so changing it between calls makes the same
 * repository act for another user.
 */
package app.prepare

import android.content.Context
import android.net.Uri
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.platform.app.InstrumentationRegistry
import com.alvalio.MainActivity
import com.alvalio.data.SubscriptionToken
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import testing.AppTest

class LaunchFlowTest : AppTest() {
    /**
     * The page list is read afresh on every call, so polling loops see the latest stack.
     */
    private fun pages(scenario: ActivityScenario<MainActivity>) = activity(scenario).getViewModel().currentState().pages

    private fun waitUntil(what: String, condition: () -> Boolean) {
        // Polls every 100 ms for up to 10 seconds, then fails with a message naming the awaited
        // event.
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "$what did not happen" }
            settle(100)
        }
    }

    /**
     * commit writes synchronously, so the udid is stored before the next launch or repository call
     * reads it.
     */
    private fun useUdid(udid: String) =
        context.getSharedPreferences("device", Context.MODE_PRIVATE).edit().putString("udid", udid).commit()

    /** A user who has got started and made [messages] messages, through the app's repository. */
    private fun returningUser(messages: Int, rating: Int? = null) = runBlocking {
        container.appRepository.updateUser(rating = rating, freeSessions = 1)
        // Each moderation call counts as one message for this user. Three unrated messages bring
        // the review dialog, while ten messages with a rating of 5 bring the subscription screen.
        repeat(messages) { container.appRepository.moderation("hello") }
    }

    /**
     * The invite code is the whole path of the link set as the launch intent's data.
     */
    private fun inviteLink(code: String) = launcher.setData(Uri.parse("https://api.service.example/$code"))

    @Test
    fun aNewUserGetsStartedThenReachesTheMainScreenAndIsNotAskedAgain() {
        val first = launch()
        // The launch screen shows the app version.
        waitForText("Version 3.7")
        waitForText("Your first sessions are free")
        waitForText("Terms of Use").onFirst().performClick()
        // Robolectric records started activities, and nextStartedActivity takes the oldest one
        // off, so each link check reads only its own intent.
        assertEquals("https://example.com/terms", shadowOf(context).nextStartedActivity.dataString)
        waitForText("Privacy Policy").onFirst().performClick()
        assertEquals("https://example.com/privacy", shadowOf(context).nextStartedActivity.dataString)
        waitForText("Get started").onFirst().performClick()
        waitUntil("main screen") { pages(first).last() is MainScreenModel }
        first.close()
        val second = launch()
        waitUntil("main screen") { pages(second).last() is MainScreenModel }
        // On the second launch the stored started state keeps the get-started page from ever being
        // pushed.
        assertTrue(pages(second).none { it is GetStartedViewModel })
    }

    @Test
    fun aUserTheSurveyFlagsRatesTheAppThenReachesTheMainScreen() {
        returningUser(messages = 3)
        val scenario = launch()
        waitForText("How do you like the app?")
        val dialog = pages(scenario).last() as PrepareReviewDialog
        // The five stars come before the button; the fifth is the top rating.
        compose.onAllNodes(hasClickAction(), useUnmergedTree = true)[4].performClick()
        waitForText("Rate").onFirst().performClick()
        waitUntil("main screen") { pages(scenario).last() is MainScreenModel }
        // The top rating switched the dialog to its in-app review mode before Play was asked.
        assertTrue(dialog.inAppReviewMode)
        // After a top rating the survey no longer asks for a review: prepare reports show as 0.
        assertEquals(0, runBlocking { container.appRepository.prepare(null) }.survey.review.show)
    }

    @Test
    fun theRateButtonWaitsForAStarAndALowerRatingDoesNotAskPlay() {
        returningUser(messages = 3)
        val scenario = launch()
        // Before a star is picked the button does nothing: the dialog stays on top.
        waitForText("Rate").onFirst().performClick()
        settle(300)
        // The button press with no star leaves the dialog on top.
        val dialog = pages(scenario).last() as PrepareReviewDialog
        // The third star.
        compose.onAllNodes(hasClickAction(), useUnmergedTree = true)[2].performClick()
        compose.onAllNodesWithText("Rate").onFirst().performClick()
        waitUntil("main screen") { pages(scenario).last() is MainScreenModel }
        // A three-star rating never switches the dialog into in-app review mode.
        assertFalse(dialog.inAppReviewMode)
    }

    @Test
    fun getStartedRoutesByPrepareAgainSoTheReviewAndThenTheBlockedRouteFollow() {
        // Not yet started, unrated, and past the free sessions.
        runBlocking { repeat(10) { container.appRepository.moderation("hello") } }
        val scenario = launch()
        waitForText("Get started").onFirst().performClick()
        waitForText("How do you like the app?")
        // The pages below stay drawn: the dialog's first star is the sixth clickable from the end.
        val clickable = compose.onAllNodes(hasClickAction(), useUnmergedTree = true)
        // Five stars and the Rate button are the last six clickable nodes, so size - 6 selects the
        // first star, the lowest rating.
        clickable[clickable.fetchSemanticsNodes().size - 6].performClick()
        compose.onAllNodesWithText("Rate").onFirst().performClick()
        // The lowest rating still lets the flow go on. With ten messages the user is past the free
        // sessions, so prepare routes to the subscription screen and the main screen is skipped.
        waitUntil("subscription screen") { pages(scenario).last() is SubscriptionScreen }
        assertTrue(pages(scenario).none { it is MainScreenModel })
    }

    @Test
    fun aBlockedUserLandsOnTheSubscriptionScreen() {
        returningUser(messages = 10, rating = 5)
        val scenario = launch()
        // lastOrNull lets the poll run while the stack is still empty at startup.
        waitUntil("subscription screen") { pages(scenario).lastOrNull() is SubscriptionScreen }
        val offer = pages(scenario).last()
        // Its close button (the one untitled button) runs the launch flow again, which lands here again.
        compose.onAllNodes(hasClickAction() and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button) and
            SemanticsMatcher.keyNotDefined(SemanticsProperties.Text)).onFirst().performClick()
        // The !== check tells a freshly pushed subscription page apart from the first one.
        waitUntil("subscription screen again") { pages(scenario).last().let { it is SubscriptionScreen && it !== offer } }
        assertTrue(pages(scenario).none { it is MainScreenModel })
    }

    @Test
    fun anInviteLinkPostsItsCodeAndShowsTheResult() {
        useUdid("owner")
        val code = runBlocking {
            // A care_month purchase issued by the server is sent as the owner's token. prepare
            // answers with the care plan, and its first member item carries the invite code.
            val token = SubscriptionToken("", "", "care_month", server.issuePurchase("care_month"), emptyMap())
            container.appRepository.prepare(token).subscriptionCare.members.items.first().invite
        }
        useUdid("member")
        launch(inviteLink(code))
        waitForText("You have joined the care plan")
        // Granted: the member now shares the owner's care plan.
        assertEquals(2, runBlocking { container.appRepository.prepare(null) }.subscriptionCare.status)
    }

    @Test
    fun anUnknownInviteOnANewIntentShowsTheFailureThenTheFlowGoesOn() {
        val scenario = launch()
        waitForText("Get started")
        // The link reaches the already running activity as a new intent rather than as a new
        // launch.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(activity(scenario), inviteLink("nosuchcode"))
        waitForText("This invite can't be used")
        waitForText("Continue").onFirst().performClick()
        // Continue resumes the flow, which must leave exactly the launch screen with get-started
        // above it.
        waitUntil("get-started again") { pages(scenario).map { it::class } == listOf(LaunchScreen::class, GetStartedViewModel::class) }
    }

    @Test
    fun whenTheServerIsDownTheLaunchScreenShowsItsOverlayAndATapTriesAgain() {
        // The port is kept so that the restarted server listens where the app is already sending
        // requests.
        val port = server.port
        server.stop()
        val scenario = launch()
        // single() also asserts that the launch screen is the only page while the overlay shows.
        waitUntil("overlay") { (pages(scenario).single() as LaunchScreen).launchFailed }
        server = StandInServer(port = port).start()
        // The overlay is the first clickable node, and tapping it retries the launch.
        compose.onAllNodes(hasClickAction(), useUnmergedTree = true).onFirst().performClick()
        waitForText("Get started")
    }
}
