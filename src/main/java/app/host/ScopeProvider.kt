package app.host

/**
 * Supplies the key that ComposeHostActivity.createRoute turns into a route.
 */
interface ScopeProvider {
    fun getScope(): kotlin.jvm.internal.h_2
}
