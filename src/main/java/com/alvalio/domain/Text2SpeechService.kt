/*
 * Fetches synthesized speech and plays it through the shared AudioPlayer. download posts the
 * device uuid, text and language to the speech endpoint and saves the reply as a new .mp3 in the
 * audio directory. play resumes or restarts the shared player with such a file, then suspends
 * until that file's playing state turns false.
 */
package com.alvalio.domain

import android.content.Context
import audio.AudioFile
import audio.AudioPlayer
import com.google.android.exoplayer2.MediaItem
import com.alvalio.data.createGramHttpClient
import com.alvalio.data.model.T2SReq
import io.ktor.client.HttpClient
import io.ktor.client.request.post
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.readBytes
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.delay
import util.uuid

class Text2SpeechService(
    private val context: Context,
    settings: Settings,
) {
    private val audioDir: File = context.filesDir.resolve("audio").apply { if (!exists()) mkdir() }

    /**
     * Created on first download, using settings.baseUrl as it is at that moment.
     */
    private val httpClient: HttpClient by lazy { createGramHttpClient(settings.baseUrl) }

    suspend fun download(text: String, language: String): File = withContext(Dispatchers.IO) {
        val userID = context.uuid()
        val response = httpClient.post<HttpResponse> {
            url("speech")
            body = T2SReq(userID, text, language)
        }
        // Each call creates a uniquely named file, even when the text repeats.
        val file = File.createTempFile("tts", ".mp3", audioDir)
        file.writeBytes(response.readBytes())
        file
    }

    suspend fun play(file: File) {
        val audioFile = AudioFile(context, file.absolutePath)
        val filePath = audioFile.filePath
        // Resume the same file if it was paused mid-way, otherwise restart playback with this file
        if (AudioPlayer.player.currentPosition < AudioPlayer.player.duration &&
            AudioPlayer.player.currentPosition != 0L &&
            AudioPlayer.currentFilePath == filePath
        ) {
            AudioPlayer.player.play()
        } else {
            AudioPlayer.player.stop()
            // Clear every tracked state so no other file still shows as playing or keeps its
            // progress.
            AudioPlayer.states.values.forEach { state ->
                state.isPlaying.value = false
                state.progress.value = 0f
            }
            AudioPlayer.currentFilePath = filePath
            AudioPlayer.player.setMediaItem(MediaItem.fromUri(filePath))
            AudioPlayer.player.play()
            AudioPlayer.player.prepare()
        }
        // Lets the player report playing first; polling at once could see false and return early.
        delay(1000L)
        // Suspend until playback of this file has stopped
        while (audioFile.state.isPlaying.value) {
            delay(500L)
        }
    }

}
