package app.host

import androidx.compose.runtime.Composable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/** A page of the host. ComposeHostActivity.createRoute builds one per route. */
abstract class NavigationTarget {
    /** The page that was on top when this one was dispatched. */
    var previous: NavigationTarget? = null

    /** Set when the page is dispatched, before it first renders. */
    lateinit var navigator: NavigationChannel

    /**
     * Lives as long as the page is in the stack, so work a page starts stops when it leaves.
     * A failed job does not cancel its siblings.
     */
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /** Draws the page; it runs its enter and exit animations from [transition] and flushes it. */
    @Composable
    abstract fun renderContent(transition: TransitionState)

    /** Called by the host on every activity resume, for every page in the stack. */
    fun resume() {
        onResume()
    }

    open fun onResume() {}

    /** Called when the page has closed, for the status bar the pages below expect. */
    open fun applyStatusBarLight() {}

    /** Called once, when the page's enter animation has ended. */
    open fun onScreenShown() {}

    internal fun leave() {
        scope.cancel()
    }
}
