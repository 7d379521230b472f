package app.prepare

import com.alvalio.data.Event
import kotlinx.coroutines.CoroutineScope

/**
 * Downloads the speech for all suggestions in the first item's voice and plays it.
 */
class SpeakAllCoroutine(
    val viewModel: MainScreenModel,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The finally block resets isSpeaking even when the download or playback fails.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            viewModel.isSpeaking.value = true

            val items = viewModel.getSuggestions()
            val text = items.joinToString("\n\n", transform = QueueItem::displayText)
            // The reported length counts the "\n\n" separators, e.g. two 5-character items give
            // 12.
            viewModel.analytics.send(Event.Play(text.length))
            // Throws on an empty suggestion list; every item is spoken in this voice.
            val voice = items.first().language
            val file = viewModel.text2SpeechService.download(text, voice)
            viewModel.text2SpeechService.play(file)
        } finally {
            viewModel.isSpeaking.value = false
        }
    }
}
