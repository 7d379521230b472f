package app.prepare

/**
 * One message of the main list, as shown and as saved in the database: its text, the voice and
 * text languages it was made in, the server's restriction tooltip and the user's marks.
 */
data class QueueItem(
    val id: Long,
    val text: String,
    val isRecording: Boolean = false,
    val isVisible: Boolean = true,
    val language: String = "",
    val languageTo: String = "",
    val restriction: String = "",
    val label: String = "",
    val emoji: String = "",
) {
    // What the row shows; kept apart from text so that it can be replaced without a copy.
    private var shownText = text

    fun updateText(value: String) {
        shownText = value
    }

    fun displayText() = shownText
}
