package com.alvalio.data

import io.ktor.client.HttpClient
import io.ktor.client.engine.android.Android
import io.ktor.client.features.defaultRequest
import io.ktor.client.features.json.JsonFeature
import io.ktor.client.features.json.serializer.KotlinxSerializer
import io.ktor.http.ContentType
import io.ktor.http.URLProtocol
import io.ktor.http.contentType
import kotlinx.serialization.json.Json

/**
 * baseUrl is used as the host with HTTPS forced, so it must be a bare host name with no scheme or
 * path.
 */
fun createGramHttpClient(baseUrl: String, isFile: Boolean = false): HttpClient {
    return HttpClient(Android) {
        defaultRequest {
            url {
                protocol = URLProtocol.HTTPS
                host = baseUrl
            }
            // File clients set no default content type, so each request body supplies its own.
            if (isFile.not()) contentType(ContentType.Application.Json)
        }
        install(JsonFeature) {
            val json = Json {
                // Responses with extra fields or loosely formatted JSON still decode.
                isLenient = true
                ignoreUnknownKeys = true
            }

            serializer = KotlinxSerializer(json)
        }
    }
}
