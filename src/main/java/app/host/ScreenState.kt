package app.host

/** Whether a page is the top one or has another page above it. */
enum class ScreenState {
    Foreground,
    Background,
}
