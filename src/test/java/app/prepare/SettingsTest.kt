/*
 * Drives the Settings screen end to end under Robolectric: each test stores a device id, shapes
 * that user on the server through the container's repository, launches MainActivity, waits until
 * the view model's route is the main screen, then navigates to Settings and acts on its Compose
 * nodes. Assertions read back three places: local settings and database in the container, the
 * server's view through a new prepare call, and intents the shadow context records as started.
 * useUdid has to run before launch or any repository call, since server state belongs to whichever
 * id is stored at that moment.
 */
package app.prepare

import android.content.Intent
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.core.view.WindowCompat
import androidx.test.core.app.ActivityScenario
import app.transition.MessageInputMode
import com.alvalio.MainActivity
import com.alvalio.data.SubscriptionToken
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import testing.AppTest
import java.util.UUID

class SettingsTest : AppTest() {
    /**
     * A new random id for each test instance, so server state built by one test is never keyed to
     * another test's user.
     */
    private val udid = UUID.randomUUID().toString()

    /**
     * commit writes synchronously, so the launch or repository call right after already reads the
     * new id; AppRepositoryTest switches users through the same "device" file and "udid" key.
     */
    private fun useUdid(id: String) = context.getSharedPreferences("device", 0).edit().putString("udid", id).commit()

    /**
     * The route waitForPage polls, and the tests cast it to MainScreenModel to read its state.
     */
    private fun page(scenario: ActivityScenario<MainActivity>) = activity(scenario).getViewModel().currentRoute()

    /**
     * Polls every 100 ms for up to 10 seconds until the route is an instance of type, failing with
     * the type's simple name; the final 500 ms settle lets the new screen compose before a test
     * reads or taps it.
     */
    private fun waitForPage(scenario: ActivityScenario<MainActivity>, type: Class<*>) {
        val end = System.currentTimeMillis() + 10_000
        while (!type.isInstance(page(scenario))) {
            check(System.currentTimeMillis() < end) { "${type.simpleName} did not show" }
            settle(100)
        }
        settle(500)
    }

    /**
     * Starts the app as a user past get-started; [onMain] runs once the main screen shows, then
     * Settings opens as the main screen's settings button opens it.
     */
    private fun openSettings(onMain: () -> Unit = {}): ActivityScenario<MainActivity> {
        // Stored first, because the update and the launch below both act for whichever id is
        // stored.
        useUdid(udid)
        // anUpdatedProfileComesBackFromTheNextPrepare shows freeSessions = 1 makes getStarted read
        // 1, which is what lets the launch reach the main screen instead of get-started.
        runBlocking { container.appRepository.updateUser(freeSessions = 1) }
        val scenario = launch()
        waitForPage(scenario, MainScreenModel::class.java)
        // Runs after the main screen is up but before Settings opens, so a purchase or invite made
        // here is already in place when Settings is shown.
        onMain()
        activity(scenario).navigator.navigate(SettingsScreenArgs(false, false))
        // "Delete account" serves as the sign that Settings has composed.
        waitForText("Delete account")
        return scenario
    }

    /** Puts this user's state on the server with a purchase of [product], as billing would. */
    private fun purchase(product: String) = runBlocking {
        // The server issues a token bound to this product; AppRepositoryTest shows it counts only
        // when prepare names the same product.
        val token = server.issuePurchase(product)
        // care_month fills the third and fourth fields of SubscriptionToken and any other product
        // the first two; the prepare result is this function's value, so callers can read the
        // owner's member places from it.
        container.appRepository.prepare(
            if (product == "care_month") SubscriptionToken("", "", product, token, emptyMap())
            else SubscriptionToken(product, token, "", "", emptyMap())
        )
    }

    /** Scrolls Settings to the [index]th (from the end when negative) node showing [text] and taps it. */
    private fun tap(text: String, index: Int = 0) = waitForText(text).let { nodes ->
        nodes[if (index < 0) nodes.fetchSemanticsNodes().size + index else index].performScrollTo().performClick()
    }

    /**
     * Each call consumes one recorded intent, so tests that tap several links read them in tap
     * order; checkNotNull fails the test when nothing was started.
     */
    private fun startedIntent(): Intent = checkNotNull(shadowOf(context).nextStartedActivity)

    @Test
    fun aPickedOptionIsSavedShownAndSynced() {
        openSettings()
        tap("Gender")
        waitForText("Female")[0].performClick()
        settle()
        // Female is stored locally as code 2.
        assertEquals(2, container.settings.gender)
        assertTrue(isShown("Female"))
        // prepare(null) asks the server again, so code 2 there shows the choice reached the
        // server, not just local settings.
        assertEquals(2, runBlocking { container.appRepository.prepare(null) }.settings.gender.code)
    }

    @Test
    fun theKeyboardRegimeSwitchesTheMainScreenOnceBackClosesSettings() {
        val scenario = openSettings()
        // The server's regime 1 is the microphone, which the main screen started with.
        assertTrue(isShown("Microphone"))
        tap("Input")
        waitForText("Keyboard")[0].performClick()
        settle()
        waitForText("Back")[0].performClick()
        waitForPage(scenario, MainScreenModel::class.java)
        // The main screen picks up the new mode only once Back returns to it; waitForPage above
        // makes sure the route is the main screen model again before its state is read.
        assertEquals(MessageInputMode.Keyboard, (page(scenario) as MainScreenModel).messageInputMode.value)
        // The server stores the keyboard as code 0, beside the microphone's 1.
        assertEquals(0, runBlocking { container.appRepository.prepare(null) }.settings.regime.code)
    }

    @Test
    fun aTrialSubscriptionRowOpensTheSubscriptionScreen() {
        val scenario = openSettings()
        // With no purchase the user is in trial, so the row offers full access and tapping it
        // stays inside the app.
        assertTrue(isShown("Full access without limits"))
        tap("Full access")
        waitForPage(scenario, SubscriptionScreen::class.java)
    }

    @Test
    fun anActiveSubscriptionRowOpensPlaySubscriptionManagement() {
        // With a weekly purchase in place before Settings opens, the same row leaves the app
        // instead.
        openSettings { purchase("week_1") }
        tap("Full access")
        settle()
        val link = checkNotNull(startedIntent().data).toString()
        // Only the prefix and the package suffix are checked; the product id between them is not.
        assertTrue(link, link.startsWith("https://play.google.com/store/account/subscriptions?sku="))
        assertTrue(link, link.endsWith("&package=${context.packageName}"))
    }

    @Test
    fun aGrantedSubscriptionShowsAStaticRow() {
        // The owner buys care; this user takes the first member place with its invite.
        val owner = UUID.randomUUID().toString()
        useUdid(owner)
        // purchase runs as the owner here, so the invite belongs to the owner's first member
        // place.
        val invite = purchase("care_month").subscriptionCare.members.items.first().invite
        // Switched back before accepting, so the invite is bound to this test's user.
        useUdid(udid)
        runBlocking { container.appRepository.acceptInvitation(invite) }
        openSettings()
        assertTrue(isShown("Granted"))
        // A granted user sees a static Granted row in place of the full-access row.
        assertFalse(isShown("Full access"))
    }

    @Test
    fun theCareCardOpensTheCareSubscriptionScreen() {
        val scenario = openSettings()
        // Without a care purchase no member list is shown.
        assertFalse(isShown("Members"))
        tap("Learn more")
        waitForPage(scenario, SubscriptionCareScreen::class.java)
        // ShadowLog collects the app's log lines, so the screen's analytics event is checked under
        // the ANALYTICS tag.
        assertTrue(ShadowLog.getLogsForTag("ANALYTICS").any { it.msg == "Care" })
    }

    @Test
    fun anActiveCareRowOpensPlayManagementAndMembersShareTheirInvites() {
        // The repository's last prepare result after Settings opened with care bought; its member
        // invites are what the share buttons must send.
        val prepare = openSettings { purchase("care_month") }.let { container.appRepository.prepare }
        // The care card's title and the care row both read "Care": the row comes last.
        tap("Care", -1)
        settle()
        assertTrue(checkNotNull(startedIntent().data).toString().startsWith("https://play.google.com/store/account/subscriptions"))
        // A fresh care purchase yields three member places, each with its own Invite button.
        assertEquals(3, waitForText("Invite").fetchSemanticsNodes().size)
        // Index 1 taps the second place's button, matched against items[1] below.
        tap("Invite", 1)
        settle()
        // The started intent wraps the share intent under EXTRA_INTENT, and its text carries the
        // invite.
        val shared = startedIntent().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)
        assertEquals(prepare.subscriptionCare.members.items[1].invite, shared?.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun aRemovedMemberIsAskedPostedAndRefreshed() {
        // Owner buys care, a second random user accepts the first place's invite, then the id
        // switches back and purchase runs again so the owner's state is prepared with the member
        // joined before Settings opens.
        val owner = openSettings {
            val invite = purchase("care_month").subscriptionCare.members.items.first().invite
            useUdid(UUID.randomUUID().toString())
            runBlocking { container.appRepository.acceptInvitation(invite) }
            useUdid(udid)
            purchase("care_month")
        }
        // An active member's row shares nothing; only its icon asks.
        tap("Active")
        // Tapping the member row's text started no activity.
        assertEquals(null, shadowOf(context).nextStartedActivity)
        // single() also asserts exactly one member shows as Active.
        val active = waitForText("Active").fetchSemanticsNodes().single().boundsInRoot
        // The delete icon is the smallest clickable on the active member's row.
        val icon = compose.onAllNodes(hasClickAction()).fetchSemanticsNodes()
            .filter { kotlin.math.abs(it.boundsInRoot.center.y - active.center.y) < 30 }
            .minBy { it.boundsInRoot.width }
        // Tapped by coordinates on the root, since the icon is found by its bounds: among
        // clickables whose vertical centre is within 30 px of the Active text's, the narrowest
        // one.
        compose.onRoot().performTouchInput { click(icon.boundsInRoot.center) }
        waitForText("Remove")[0].performClick()
        // Confirming Remove returns the app to the main screen.
        waitForPage(owner, MainScreenModel::class.java)
        // The app prepared again on its way back to the main screen: the place is open again.
        val members = container.appRepository.prepare.subscriptionCare.members.items
        // All three places read status 0 again, so no member is left.
        assertEquals(listOf(0, 0, 0), members.map { it.status })
    }

    @Test
    fun supportPrivacyAndTermsOpenTheirLinks() {
        openSettings()
        // Index -1 takes the last node reading Support, since earlier nodes also contain that
        // text.
        tap("Support", -1)
        settle()
        // Each tap starts one intent, so the three checks read them in the order tapped.
        assertEquals("mailto:hello@support.example", startedIntent().data.toString())
        tap("Privacy Policy")
        settle()
        assertEquals("https://example.com/privacy", startedIntent().data.toString())
        tap("Terms of Use")
        settle()
        assertEquals("https://example.com/terms", startedIntent().data.toString())
    }

    @Test
    fun aConfirmedDeleteClearsEverythingAndStartsOver() {
        val scenario = openSettings()
        // One history item and a non-default voice language give the delete something to clear.
        runBlocking { container.databaseRepository.saveAll(listOf(QueueItem(1, "kept"))) }
        container.settings.languageVoiceCode = "de"
        tap("Delete account")
        waitForText("Delete")[0].performClick()
        // The server forgot the user, so the start flow begins again at get-started.
        waitForText("Get started")
        assertTrue(runBlocking { container.databaseRepository.getAll() }.isEmpty())
        // "en" is the value a new user gets, as prepareStartsANewUserInTrialAndFillsTheSettings
        // shows.
        assertEquals("en", container.settings.languageVoiceCode)
        // Only one LaunchScreen is on the page stack, so starting over did not stack a second one.
        assertEquals(1, activity(scenario).getViewModel().currentState().pages.count { it is LaunchScreen })
    }

    @Test
    fun aCancelledDeleteKeepsTheAccount() {
        val scenario = openSettings()
        tap("Delete account")
        waitForText("Cancel")[0].performClick()
        // Cancel leaves the user on Settings.
        waitForPage(scenario, SettingsScreen::class.java)
        assertEquals("en", container.settings.languageVoiceCode)
        // getStarted still reads 1, so the server kept the user.
        assertEquals(1, runBlocking { container.appRepository.prepare(null) }.getStarted.value)
    }

    @Test
    fun theStatusBarFollowsCareModeAndIsLightAgainAfterBack() {
        val scenario = openSettings()
        val controller = activity(scenario).window.let { WindowCompat.getInsetsController(it, it.decorView) }
        // While Settings shows, the status bar is not in light appearance.
        assertFalse(controller.isAppearanceLightStatusBars)
        assertTrue(ShadowLog.getLogsForTag("ANALYTICS").any { it.msg == "SettingsScreenShown" })
        // Goes through the back dispatcher, the same path a system back takes.
        activity(scenario).onBackPressedDispatcher.onBackPressed()
        waitForPage(scenario, MainScreenModel::class.java)
        // The same controller reads light again once the main screen is back.
        assertTrue(controller.isAppearanceLightStatusBars)
    }
}
