package com.alvalio.domain

import java.io.File

class SpeechToTextController(private val speechToTextClient: SpeechToTextClient) {

    /**
     * Passes all arguments unchanged to the client and returns its result.
     */
    suspend fun extractText(file: File, voiceLanguageCode: String, textLanguageCode: String): TranscriptionResult {
        return speechToTextClient.textFromAudio(file, voiceLanguageCode, textLanguageCode)
    }
}
