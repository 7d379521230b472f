/*
 * Checks the host activity's page stack through its view model. A started user is launched to the
 * main screen. A settings page pushed over it must sit directly above that page, and back must pop
 * it again. navigateRoot must collapse the stack to one page. Every wait polls until the route
 * matches and canDispatch(false) holds, so each navigation begins only after the previous
 * transition has finished.
 */
package app.host

import android.content.Context
import app.prepare.MainScreenModel
import app.prepare.SettingsScreen
import app.prepare.SettingsScreenArgs
import app.prepare.MainScreenRoute
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import testing.AppTest

class HostTest : AppTest() {
    /** A user past get-started, so the launch flow ends on the main screen. */
    private fun launchToMain() = run {
        context.getSharedPreferences("device", Context.MODE_PRIVATE).edit().putString("udid", "host-user").commit()
        runBlocking { container.appRepository.updateUser(freeSessions = 1) }
        val activity = activity(launch())
        // The timeout message lists the page class names and the transition status, so a stall
        // shows the page and the step it stopped on.
        waitUntil({ activity.getViewModel().currentState().let { "${it.pages.map { p -> p::class.simpleName }} ${it.transition.status}" } }) { activity.getViewModel().currentRoute() is MainScreenModel && activity.getViewModel().canDispatch(false) }
        activity
    }

    private fun waitUntil(state: () -> String = { "" }, condition: () -> Boolean) {
        // Polls every 50 ms for up to 10 seconds. When time runs out, check throws
        // IllegalStateException carrying the state() text.
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out: ${state()}" }
            settle(50)
        }
    }

    @Test
    fun aPushedPageShowsAboveTheOneBelowAndBackClosesIt() {
        val activity = launchToMain()
        val below = activity.getViewModel().currentRoute()
        activity.navigator.navigate(SettingsScreenArgs(false, false))
        waitUntil { activity.getViewModel().currentRoute() is SettingsScreen && activity.getViewModel().canDispatch(false) }
        waitForText("Settings")
        val pages = activity.getViewModel().currentState().pages
        // An identity check (===): the page under settings must be the very instance that was on
        // top before the push, not a rebuilt one.
        assertTrue(pages[pages.size - 2] === below)

        activity.onBackPressedDispatcher.onBackPressed()
        waitUntil { activity.getViewModel().currentRoute() === below && activity.getViewModel().canDispatch(false) }
        assertTrue(activity.getViewModel().currentState().pages.none { it is SettingsScreen })
    }

    @Test
    fun navigateRootLeavesOnePage() {
        val activity = launchToMain()
        activity.navigator.navigate(SettingsScreenArgs(false, false))
        waitForText("Settings")
        activity.navigator.navigateRoot(MainScreenRoute)
        waitUntil { activity.getViewModel().currentState().pages.size == 1 && activity.getViewModel().canDispatch(false) }
        assertTrue(activity.getViewModel().currentRoute() is MainScreenModel)
    }
}
