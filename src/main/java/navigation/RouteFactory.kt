package navigation

import app.host.NavigationTarget
import app.host.ScopeProvider

/**
 * Builds the page for a route key; the host activity asks it for every page it shows.
 */
interface RouteFactory {
    fun createRoute(args: ScopeProvider): NavigationTarget
}
