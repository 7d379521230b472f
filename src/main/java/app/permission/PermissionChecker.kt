package app.permission

/**
 * The host that can check and request runtime permissions: MainActivity, which the main screen's
 * voice action casts it back to.
 */
interface PermissionChecker
