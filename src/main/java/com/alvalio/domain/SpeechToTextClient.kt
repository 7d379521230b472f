/*
 * Sends an audio file to a speech server and returns its transcription. A lazily built HTTP client
 * posts a multipart form to the transcription path with a device id, the file bytes and both
 * languages, and the reply's text and restriction tooltip become the result.
 */
package com.alvalio.domain

import android.content.Context

import com.alvalio.data.createGramHttpClient
import com.alvalio.data.model.ServerResult
import com.alvalio.data.model.TranscriptionModel

import io.ktor.client.HttpClient
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.forms.formData
import io.ktor.client.request.request
import io.ktor.client.request.url
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.Parameters
import io.ktor.http.headersOf

import java.io.File

import kotlinx.coroutines.ensureActive

import kotlin.coroutines.coroutineContext

import util.uuid

class SpeechToTextClient(private val context: Context, settings: Settings) {

    /**
     * Built on first request with the base URL from the settings, so constructing this class makes
     * no client.
     */
    private val httpClient: HttpClient by lazy { createGramHttpClient(settings.baseUrl, true) }
    suspend fun textFromAudio(file: File, language: String, languageTo: String): TranscriptionResult {
        return try {
            val transcriptionResponse = httpClient.request<ServerResult<TranscriptionModel>> {
                method = HttpMethod.Post
                body = FormDataContent(Parameters.Empty)
                url("/transcription")
                body = MultiPartFormDataContent(formData {
                    append("udid", context.uuid())
                    // The whole file is read into memory here, and its name goes in the
                    // Content-Disposition header of its part.
                    append("file", file.readBytes(), headersOf(HttpHeaders.ContentDisposition, "filename=${file.name}"))
                    append("language", language)
                    append("language_to", languageTo)
                })
            }
            // A reply with no result, or a result lacking text or tooltip, yields empty strings
            // rather than null.
            TranscriptionResult(
                transcriptionResponse.result?.text ?: "",
                transcriptionResponse.result?.restriction?.tooltip ?: "",
            )

        } catch (e: Throwable) {
            // A cancelled caller is no failure, so its cancellation goes on up.
            coroutineContext.ensureActive()
            // Any other failure, including reading the file, is logged and returned as the empty
            // result, so callers never see an exception.
            e.printStackTrace()
            TranscriptionResult.Empty
        }
    }
}
