package app.transition

/**
 * How the main screen takes a new message: recorded by voice or typed.
 */
enum class MessageInputMode {
    Voice,
    Keyboard,
}
