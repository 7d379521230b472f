/*
 * Ends a voice recording and turns it into a suggestion entry. It marks the state Stopped and
 * zeroes the amplitudes, then appends a placeholder row. The row is replaced by the transcribed
 * text, or removed if there is no recording file or no text. If the row remains, the list scrolls
 * to the end. Analytics and saving of the whole list then follow in every case.
 */
package app.prepare

import app.recording.RecordingState
import com.alvalio.data.Event
import com.alvalio.domain.AFEvent

internal suspend fun stopRecordingCoroutine(
    viewModel: MainScreenModel,
) {
    // Returning early when already stopped means a repeated call neither stops the recorder twice
    // nor adds a second placeholder.
    if (viewModel.recordingState.value == RecordingState.Stopped) return

    viewModel.recordingState.value = RecordingState.Stopped
    // Forty zeroes reset the level display to silence.
    viewModel.amplitudes.value = List(40) { 0f }
    val result = viewModel.audioRecorder.stopRecording()
    // One past the largest id, as a removal can leave the count equal to an id in use.
    val entryId = (viewModel.suggestions.value.maxOfOrNull { it.id } ?: -1) + 1
    // Placeholder entry shown while the recording is being transcribed
    val phraseItem = with(viewModel) {
        val voiceLanguage = appRepository.currentVoiceLanguage.code.value
        val textLanguage = appRepository.currentTextLanguage.code.value
        QueueItem(id = entryId, text = "", isRecording = true, isVisible = true, language = voiceLanguage, languageTo = textLanguage)
    }
    // The placeholder is appended before the result is checked, so the row appears while
    // transcription runs. For example, existing ids 0 and 2 give this entry id 3.
    viewModel.suggestions.value = viewModel.suggestions.value + phraseItem
    if (result == null) {
        viewModel.suggestions.value = viewModel.suggestions.value.filter { it.id != phraseItem.id }
    } else {
        val phrase = with(viewModel) {
            speechToTextController.extractText(result.filePath, phraseItem.language, phraseItem.languageTo)
        }

        if (phrase.isEmpty) {
            viewModel.suggestions.value = viewModel.suggestions.value - phraseItem
        } else {
            with(viewModel) {
                analytics.send(
                    Event.Create(
                        regime = settings.getRegime(),
                        length = phrase.text.length,
                        languageFrom = appRepository.currentVoiceLanguage.code.value,
                        languageTo = appRepository.currentTextLanguage.code.value,
                    )
                )
            }
            viewModel.suggestions.value = viewModel.suggestions.value.map {
                if (it.id == phraseItem.id) {
                    it.copy(
                        text = phrase.text,
                        restriction = phrase.restriction,
                        // Transcribed, so the row shows its text instead of the placeholder.
                        isRecording = false
                    )
                } else {
                    it
                }
            }
        }
    }
    // The entry is still in the list only when transcription produced text, so only that case
    // scrolls.
    viewModel.suggestions.value.find { it.id == phraseItem.id }?.let {
        scrollCoroutine(viewModel)
    }

    viewModel.analytics.send(Event.VoiceInputFinish)
    // The whole list is saved even when the placeholder was removed.
    viewModel.databaseRepository.saveAll(viewModel.suggestions.value.toList())
    viewModel.appsFlyerController.log(AFEvent.CREATE)
}
