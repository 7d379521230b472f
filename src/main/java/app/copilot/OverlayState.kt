package app.copilot

/**
 * Overlay state of CopilotRewriteScreen: Loading dims the screen with a loader (the /copilot call),
 * Dimmed only dims it, Transparent blocks touches without a visible layer (typing), Off shows
 * nothing.
 */
enum class OverlayState {
    Off,
    Transparent,
    Loading,
    Dimmed,
}
