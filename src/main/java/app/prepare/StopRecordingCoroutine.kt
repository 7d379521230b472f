package app.prepare

import app.model.RecordingState
import app.queue.QueueItem
import com.alvalio.data.Event
import com.alvalio.domain.AFEvent

internal suspend fun stopRecordingCoroutine(
    viewModel: MainScreenModel,
) {
    // Returns early when already stopped, so a repeated stop never adds a second placeholder.
    if (viewModel.recordingState == RecordingState.Stopped) return

    viewModel.mutableRecordingState.value = RecordingState.Stopped
    // Resets the level meter to 40 silent bars.
    viewModel.amplitudes.value = List(40) { 0f }
    val result = viewModel.audioRecorder.stopRecording()
    // The id equals the current list size; for example, 3 entries give id 3.
    val entryId = viewModel.suggestions.size.toLong()
    // Placeholder entry shown while the recording is being transcribed
    val phraseItem = with(viewModel) {
        val voiceLanguage = appRepository.getCurrentVoiceLanguage().code.value
        val textLanguage = appRepository.getCurrentTextLanguage().code.value
        QueueItem(id = entryId, message = "", isRecording = true, isVisible = true, voiceLanguage = voiceLanguage, textLanguage = textLanguage)
    }
    viewModel.suggestions = viewModel.suggestions + phraseItem
    // With no recording result, the placeholder is removed again.
    if (result == null) {
        viewModel.suggestions = viewModel.suggestions.filter { it.id != phraseItem.id }
    } else {
        val phrase = with(viewModel) {
            speechToTextController.extractText(result.filePath, phraseItem.voiceLanguage, phraseItem.textLanguage)
        }

        if (phrase.isEmpty()) {
            // An empty transcription drops the placeholder; removal matches on equality of the
            // whole item.
            viewModel.suggestions = viewModel.suggestions - phraseItem
        } else {
            with(viewModel) {
                analytics.send(
                    Event.Create(
                        regime = settings.getRegime(),
                        textCounter = phrase.text.length,
                        voiceLanguage = appRepository.getCurrentVoiceLanguage().code.value,
                        textLanguage = appRepository.getCurrentTextLanguage().code.value,
                    )
                )
            }
            // Fills the placeholder by id, keeping its position in the list.
            viewModel.suggestions = viewModel.suggestions.map {
                if (it.id == phraseItem.id) {
                    it.copy(
                        message = phrase.text,
                        cost = phrase.restriction
                    )
                } else {
                    it
                }
            }
        }
    }
    // Scrolling is reached only when the entry is still in the list.
    viewModel.suggestions.find { it.id == phraseItem.id }?.perform {
        scrollCoroutine(viewModel)
    }

    // Every path past the early return, including failed transcriptions, sends the finish event
    // and saves the list.
    viewModel.analytics.send(Event.VoiceInputFinish)
    viewModel.databaseRepository.saveAll(viewModel.suggestions.toList())
    viewModel.afLogger.log(AFEvent.CREATE)
}
