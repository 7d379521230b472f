/*
 * Talks to the app's JSON backend and caches the configuration it returns. createGramHttpClient
 * builds the Ktor client, and AppRepository posts each request with the device uuid and decodes a
 * ServerResult wrapper. prepare() has to succeed first, because it stores the PrepareResult that
 * most properties read and seeds Settings with server defaults. Properties built on
 * checkNotNull(prepareResult) throw IllegalStateException before then, while those using safe
 * calls fall back to zeros, empty strings or empty lists. Endpoints that return nothing check the
 * status flag and throw IllegalStateException when it is false.
 */
package com.alvalio.data

import android.content.Context
import com.alvalio.data.model.AcceptInvitationReq
import com.alvalio.data.model.CopilotReq
import com.alvalio.data.model.CopilotResult
import com.alvalio.data.model.GetStartedValue
import com.alvalio.data.model.ModerationReq
import com.alvalio.data.model.ModerationResult
import com.alvalio.data.model.PrepareLanguageOptionItem
import com.alvalio.data.model.PrepareReq
import com.alvalio.data.model.PrepareResult
import com.alvalio.data.model.RemoveMemberReq
import com.alvalio.data.model.ServerResult
import com.alvalio.data.model.SubscriptionStatus
import com.alvalio.data.model.UpdateUserReq
import com.alvalio.data.model.UserActivateReq
import com.alvalio.data.model.UserDeleteReq
import com.alvalio.data.model.subscriptionStatus
import com.alvalio.domain.Settings
import io.ktor.client.HttpClient
import io.ktor.client.engine.android.Android
import io.ktor.client.features.defaultRequest
import io.ktor.client.features.json.JsonFeature
import io.ktor.client.features.json.serializer.KotlinxSerializer
import io.ktor.client.request.post
import io.ktor.http.ContentType
import io.ktor.http.URLProtocol
import io.ktor.http.contentType
import java.util.Locale
import kotlinx.serialization.json.Json
import util.uuid

/**
 * baseUrl is set as the host only and the scheme is forced to HTTPS, so it must be a bare host
 * name without scheme or path. With isFile true the JSON content type is left off the default
 * request. The lenient parser ignores unknown keys, so responses may carry fields the models do
 * not declare.
 */
fun createGramHttpClient(baseUrl: String, isFile: Boolean = false): HttpClient {
    return HttpClient(Android) {
        defaultRequest {
            url {
                protocol = URLProtocol.HTTPS
                host = baseUrl
            }
            if (isFile.not()) contentType(ContentType.Application.Json)
        }
        install(JsonFeature) {
            val json = Json {
                isLenient = true
                ignoreUnknownKeys = true
            }

            serializer = KotlinxSerializer(json)
        }
    }
}

class AppRepository(
    private val context: Context,
    private val settings: Settings
) {

    /**
     * Lazy, so the client is created on the first request and reads settings.baseUrl only at that
     * moment. A baseUrl changed afterwards is not picked up by this repository.
     */
    private val httpClient = lazy {
        createGramHttpClient(settings.baseUrl)
    }

    val getStarted get() = prepareResult?.getStarted ?: GetStartedValue(0, 0)

    val prepare get() = checkNotNull(prepareResult)
    /**
     * Throws IllegalStateException before prepare() because subscriptionStatus dereferences the
     * cache. The card is shown only during a trial and only when the server sends show == 1.
     */
    val showTrialCard get() = subscriptionStatus == SubscriptionStatus.Trial && checkNotNull(prepareResult).subscription.card.show == 1
    val subscriptionCaption get() = prepareResult?.subscription?.card?.caption ?: ""
    val subscriptionToolTip get() = prepareResult?.subscription?.card?.tooltip ?: ""
    val isSubscriptionSettingsVisible get() = prepareResult?.subscription?.settings?.show == 1
    val offers get() = prepareResult?.subscription?.offers ?: emptyList()
    val subscriptionStatus get() = checkNotNull(prepareResult).subscriptionStatus()
    /**
     * Prefers the tone stored in Settings and falls back to the server's default tone code.
     * Example: if the stored code "x" is absent from items and the server code "y" is present,
     * item "y" is returned; if neither matches, first throws NoSuchElementException. styleCaption
     * follows the same steps.
     */
    val toneCaption
        get() = checkNotNull(prepareResult).settings.tone.items.let { items ->
            items.firstOrNull { it.code == settings.getTone() }
                ?: items.first { it.code == checkNotNull(prepareResult).settings.tone.code }
        }
    val tones get() = prepareResult?.settings?.tone?.items ?: emptyList()
    val styleCaption
        get() = checkNotNull(prepareResult).settings.style.items.let { items ->
            items.firstOrNull { it.code == settings.getStyle() }
                ?: items.first { it.code == checkNotNull(prepareResult).settings.style.code }
        }
    val styles get() = prepareResult?.settings?.style?.items ?: emptyList()
    val prepareSettings get() = checkNotNull(prepareResult).settings
    val ageOptions get() = checkNotNull(prepareResult).settings.age.options
    val genderOptions get() = checkNotNull(prepareResult).settings.gender.options
    val regimeOptions get() = checkNotNull(prepareResult).settings.regime.options

    val languages get() = prepareResult?.voiceSettings?.language?.items ?: emptyList()

    /**
     * Codes are compared ignoring case, so a stored "EN" matches an item coded "en". Otherwise the
     * server's default text language is chosen, and first throws if that is missing too.
     * currentVoiceLanguage does the same with the voice codes.
     */
    val currentTextLanguage
        get() = checkNotNull(prepareResult).voiceSettings.language.items.let { items ->
            items.firstOrNull { it.code.value.equals(settings.languageTextCode, true) }
                ?: items.first { it.code.value.equals(checkNotNull(prepareResult).voiceSettings.language.default.text, true) }
        }

    val currentVoiceLanguage
        get() = checkNotNull(prepareResult).voiceSettings.language.items.let { items ->
            items.firstOrNull { it.code.value.equals(settings.languageVoiceCode, true) }
                ?: items.first { it.code.value.equals(checkNotNull(prepareResult).voiceSettings.language.default.voice, true) }
        }

    /**
     * Null until prepare() succeeds; a failed prepare() leaves any earlier result in place.
     */
    private var prepareResult: PrepareResult? = null
    private var currentTone = PrepareLanguageOptionItem("", "", "")
    private var currentStyle = PrepareLanguageOptionItem("", "", "")

    suspend fun prepare(token: SubscriptionToken?): PrepareResult {
        // A null token sends empty strings and an empty history map rather than omitting the
        // subscription fields.
        val response = httpClient.value.post<ServerResult<PrepareResult>>("/prepare") {
            body =
                PrepareReq(
                    udid = context.uuid(),
                    version = "3.7",
                    subscriptionToken = token?.token ?: "",
                    subscriptionId = token?.id ?: "",
                    subscriptionsData = token?.history ?: emptyMap(),
                    careSubscriptionId = token?.careId ?: "",
                    careSubscriptionToken = token?.careToken ?: "",
                    locale = Locale.getDefault().toLanguageTag()
                )
        }
        // A response with no result throws here, before the cache or Settings are touched.
        val result = checkNotNull(response.result)
        prepareResult = result

        // Fall back to the server's default languages when none is chosen yet
        if (settings.languageVoiceCode.isBlank())
            settings.languageVoiceCode = result.voiceSettings.language.default.voice
        if (settings.languageTextCode.isBlank())
            settings.languageTextCode = result.voiceSettings.language.default.text

        // first throws NoSuchElementException if the server's default code is not among its own
        // items. By then prepareResult and the languages have already been updated.
        currentTone = result.settings.tone.items.first {
            it.code == result.settings.tone.code
        }
        currentStyle = result.settings.style.items.first {
            it.code == result.settings.style.code
        }

        // Unlike the languages, age, gender and regime are overwritten with the server's values on
        // every prepare(), whatever was stored before.
        settings.setAge(result.settings.age.code)
        settings.gender = result.settings.gender.code
        settings.regime = result.settings.regime.code

        return result
    }

    /**
     * styleCode and toneCode default to the cached server defaults, evaluated at call time, or to
     * an empty string before prepare(). translate is sent as the language field. Returns the text
     * of the result and throws IllegalStateException if the result is null.
     */
    suspend fun copilot(text: String, originalMessage: String, action: String, translate: String = "", styleCode: String = prepareResult?.settings?.style?.code ?: "", toneCode: String = prepareResult?.settings?.tone?.code ?: ""): String {
        return checkNotNull(httpClient.value.post<ServerResult<CopilotResult>>("/copilot") {
            body =
                CopilotReq(
                    udid = context.uuid(),
                    message = originalMessage,
                    command = action,
                    tone = toneCode,
                    style = styleCode,
                    text = text,
                    language = translate
                )
        }.result).text
    }

    suspend fun userActivate() {
        val response = httpClient.value.post<ServerResult<Unit>>("/user/activate") {
            body =
                UserActivateReq(
                    udid = context.uuid()
                )
        }
        // check throws IllegalStateException with this message when the server reports a false
        // status; the other Unit endpoints below follow the same rule.
        check(response.status) { "user activate failed" }
    }

    /**
     * Every argument defaults to null, so a call may set any subset of fields. freeSessions is
     * sent as the getStarted field.
     */
    suspend fun updateUser(age: Int? = null, gender: Int? = null, regime: Int? = null, rating: Int? = null, freeSessions: Int? = null) {
        val response = httpClient.value.post<ServerResult<Unit>>("/user/update") {
            body =
                UpdateUserReq(
                    udid = context.uuid(),
                    age = age,
                    gender = gender,
                    regime = regime,
                    rating = rating,
                    getStarted = freeSessions
                )
        }
        check(response.status) { "update user failed" }
    }

    suspend fun moderation(message: String): ModerationResult {
        return checkNotNull(httpClient.value.post<ServerResult<ModerationResult>>("/moderation") {
            body =
                ModerationReq(
                    udid = context.uuid(),
                    text = message
                )
        }.result)
    }

    suspend fun acceptInvitation(code: String) {
        val response = httpClient.value.post<ServerResult<Unit>>("/member/accept") {
            body =
                AcceptInvitationReq(
                    udid = context.uuid(), code = code
                )
        }
        check(response.status) { "invite failed" }
    }

    suspend fun removeMember(id: Int) {
        val response = httpClient.value.post<ServerResult<Unit>>("/member/remove") {
            body = RemoveMemberReq(udid = context.uuid(), memberId = id)
        }
        check(response.status) { "remove member failed" }
    }

    suspend fun userDelete() {
        val response = httpClient.value.post<ServerResult<Unit>>("/user/delete") {
            body = UserDeleteReq(udid = context.uuid())
        }
        check(response.status) { "user delete failed" }
    }
}
