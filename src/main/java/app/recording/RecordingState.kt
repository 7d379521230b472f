package app.recording

/** Whether the main screen's voice recorder is running. */
enum class RecordingState {
    Recording,
    Stopped,
}
