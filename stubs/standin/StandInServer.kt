// Stand-in for the app's server, which can't be had here. It answers every path the app calls over
// HTTPS, on a free port of this machine, with the app's own request and response models. Answers
// are computed from the request and from the state it keeps per udid; the catalogue that /prepare
// returns comes from prepare.json beside this file. Rewriting, moderation, transcription and
// speech are plain computed stand-ins. No paid or granted status without a purchase token that
// issuePurchase handed out.
package standin

import com.alvalio.data.model.AcceptInvitationReq
import com.alvalio.data.model.CareSubscriptionMemberItem
import com.alvalio.data.model.CareSubscriptionMembers
import com.alvalio.data.model.CopilotReq
import com.alvalio.data.model.CopilotResult
import com.alvalio.data.model.GetStartedValue
import com.alvalio.data.model.ModerationReq
import com.alvalio.data.model.ModerationResult
import com.alvalio.data.model.PrepareOption
import com.alvalio.data.model.PrepareReq
import com.alvalio.data.model.PrepareResult
import com.alvalio.data.model.PrepareSettings
import com.alvalio.data.model.PrepareSurvey
import com.alvalio.data.model.RemoveMemberReq
import com.alvalio.data.model.RestrictionModel
import com.alvalio.data.model.ServerResult
import com.alvalio.data.model.Subscription
import com.alvalio.data.model.SubscriptionCard
import com.alvalio.data.model.SubscriptionCare
import com.alvalio.data.model.SubscriptionStatus
import com.alvalio.data.model.SurveyReview
import com.alvalio.data.model.T2SReq
import com.alvalio.data.model.TranscriptionModel
import com.alvalio.data.model.UpdateUserReq
import com.alvalio.data.model.UserActivateReq
import com.alvalio.data.model.UserDeleteReq
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.security.KeyStore
import java.util.UUID
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import kotlin.math.PI
import kotlin.math.sin

class StandInServer(
    dataFile: File = File("stubs/standin/prepare.json"),
    keyStore: File = File("target/standin.p12"),
    password: String = "standin",
    // 0 picks a free port; a test may take a stopped server's port again.
    port: Int = 0,
) {
    private class Member(val id: Int, var invite: String, var udid: String? = null)

    private class User(val id: Int) {
        var getStarted = 0
        var age = 0
        var gender = 0
        var regime = 1
        var rating: Int? = null
        var sessionsUsed = 0
        var careOwner: User? = null
        val members = mutableListOf<Member>()
    }

    private val json = Json { ignoreUnknownKeys = true; isLenient = true; encodeDefaults = true }
    private val catalogue: PrepareResult = json.decodeFromString(PrepareResult.serializer(), dataFile.readText())
    private val users = mutableMapOf<String, User>()
    private val purchases = mutableMapOf<String, String>()
    private var nextMemberId = 1
    private val server: HttpsServer = HttpsServer.create(InetSocketAddress("localhost", port), 0)

    /** Words that make /moderation restrict a text. */
    private val restrictedWords = listOf("stupid", "idiot", "hate")

    init {
        val store = KeyStore.getInstance("PKCS12").apply { keyStore.inputStream().use { load(it, password.toCharArray()) } }
        val keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(store, password.toCharArray()) }
        server.httpsConfigurator = HttpsConfigurator(SSLContext.getInstance("TLS").apply { init(keys.keyManagers, null, null) })
        server.createContext("/") { exchange -> synchronized(this) { answer(exchange) } }
    }

    val port: Int get() = server.address.port

    /** Starts serving; the host to give the app is "localhost:$port". */
    fun start(): StandInServer = apply { server.start() }

    fun stop() = server.stop(0)

    /**
     * What the store hands the app for a completed purchase: a token that /prepare then accepts
     * for this product.
     */
    fun issuePurchase(productId: String): String = synchronized(this) {
        UUID.randomUUID().toString().also { purchases[it] = productId }
    }

    private fun user(udid: String) = users.getOrPut(udid) { User(users.size + 1) }

    private fun answer(exchange: HttpExchange) {
        val body = exchange.requestBody.readBytes()
        val (type, bytes) = try {
            route(exchange.requestURI.path, body, exchange.requestHeaders.getFirst("Content-Type").orEmpty())
        } catch (e: Exception) {
            e.printStackTrace()
            "application/json" to encode(Unit.serializer(), false, null)
        }
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun <T> encode(serializer: KSerializer<T>, status: Boolean, result: T?): ByteArray =
        json.encodeToString(ServerResult.serializer(serializer), ServerResult(status, result)).toByteArray()

    private fun <T> decode(serializer: KSerializer<T>, body: ByteArray): T = json.decodeFromString(serializer, body.decodeToString())

    private fun done(status: Boolean = true) = "application/json" to encode(Unit.serializer(), status, null)

    private fun route(path: String, body: ByteArray, contentType: String): Pair<String, ByteArray> = when (path) {
        "/prepare" -> "application/json" to encode(PrepareResult.serializer(), true, prepare(decode(PrepareReq.serializer(), body)))
        "/copilot" -> decode(CopilotReq.serializer(), body).let { request ->
            "application/json" to encode(CopilotResult.serializer(), true, CopilotResult(rewrite(request)))
        }
        "/moderation" -> decode(ModerationReq.serializer(), body).let { request ->
            user(request.udid).sessionsUsed++
            val word = restrictedWords.firstOrNull { request.text.contains(it, ignoreCase = true) }
            val restriction = word?.let { RestrictionModel("This message may hurt: \"$it\"") }
            "application/json" to encode(ModerationResult.serializer(), true, ModerationResult(request.text.trim(), restriction))
        }
        "/transcription" -> multipart(body, contentType).let { parts ->
            val udid = parts.getValue("udid").decodeToString()
            user(udid).sessionsUsed++
            val size = parts["file"]?.size ?: 0
            val text = "Voice message of $size bytes, said in ${parts["language"]?.decodeToString()} " +
                "and written in ${parts["language_to"]?.decodeToString()}"
            "application/json" to encode(TranscriptionModel.serializer(), true, TranscriptionModel(text))
        }
        "/speech" -> "audio/wav" to speech(decode(T2SReq.serializer(), body).text)
        "/user/activate" -> decode(UserActivateReq.serializer(), body).let { user(it.udid); done() }
        "/user/update" -> decode(UpdateUserReq.serializer(), body).let { request ->
            user(request.udid).apply {
                request.age?.let { age = it }
                request.gender?.let { gender = it }
                request.regime?.let { regime = it }
                request.rating?.let { rating = it }
                request.getStarted?.let { getStarted = it }
            }
            done()
        }
        "/user/delete" -> decode(UserDeleteReq.serializer(), body).let { request ->
            val removed = users.remove(request.udid)
            removed?.members?.forEach { member -> member.udid?.let { users[it]?.careOwner = null } }
            done(removed != null)
        }
        "/member/accept" -> decode(AcceptInvitationReq.serializer(), body).let { request ->
            val owner = users.values.firstOrNull { owner -> owner.members.any { it.invite == request.code && it.udid == null } }
            if (owner == null) done(false) else {
                owner.members.first { it.invite == request.code }.udid = request.udid
                user(request.udid).careOwner = owner
                done()
            }
        }
        "/member/remove" -> decode(RemoveMemberReq.serializer(), body).let { request ->
            val member = user(request.udid).members.firstOrNull { it.id == request.memberId }
            if (member == null) done(false) else {
                member.udid?.let { users[it]?.careOwner = null }
                member.udid = null
                member.invite = UUID.randomUUID().toString().take(8)
                done()
            }
        }
        else -> error("no such path: $path")
    }

    private fun prepare(request: PrepareReq): PrepareResult {
        val user = user(request.udid)
        val paid = request.subscriptionToken.isNotEmpty() && purchases[request.subscriptionToken] == request.subscriptionId
        val carePaid = request.careSubscriptionToken.isNotEmpty() && purchases[request.careSubscriptionToken] == request.careSubscriptionId
        val free = catalogue.getStarted.freeSessionsCount
        val status = when {
            paid -> SubscriptionStatus.Active
            // A care member shares the owner's full access.
            user.careOwner != null -> SubscriptionStatus.Granted
            user.sessionsUsed < free -> SubscriptionStatus.Trial
            else -> SubscriptionStatus.Blocked
        }
        val careStatus = when {
            carePaid -> SubscriptionStatus.Active
            user.careOwner != null -> SubscriptionStatus.Granted
            else -> SubscriptionStatus.Blocked
        }
        // A care owner gets three member places, each with its own invite code.
        if (carePaid && user.members.isEmpty()) {
            repeat(3) { user.members += Member(nextMemberId++, UUID.randomUUID().toString().take(8)) }
        }
        val settings = catalogue.settings
        val subscription = catalogue.subscription
        val care = catalogue.subscriptionCare
        return catalogue.copy(
            userId = user.id,
            settings = PrepareSettings(
                settings.style, settings.tone,
                PrepareOption(user.gender, settings.gender.options, settings.gender.caption),
                PrepareOption(user.age, settings.age.options, settings.age.caption),
                PrepareOption(user.regime, settings.regime.options, settings.regime.caption),
                settings.subscription, settings.help,
            ),
            subscription = Subscription(
                status.value,
                SubscriptionCard(
                    subscription.card.caption.replace("{count}", (free - user.sessionsUsed).coerceAtLeast(0).toString()),
                    // The trial card is asked for once three free sessions or fewer are left.
                    if (status == SubscriptionStatus.Trial && free - user.sessionsUsed <= 3) 1 else 0,
                    subscription.card.tooltip,
                ),
                subscription.offers,
                subscription.settings,
            ),
            subscriptionCare = SubscriptionCare(
                careStatus.value, care.settings, care.offers, care.title, care.tooltip,
                CareSubscriptionMembers(
                    care.members.title,
                    user.members.map { CareSubscriptionMemberItem(it.id, if (it.udid == null) 0 else 1, it.invite) },
                ),
            ),
            // The review is asked for once a user has made three messages and not yet rated.
            survey = PrepareSurvey(SurveyReview(if (user.rating == null && user.sessionsUsed >= 3) 1 else 0)),
            getStarted = GetStartedValue(user.getStarted, free),
        )
    }

    private fun rewrite(request: CopilotReq): String {
        val words = request.text.split(Regex("\\s+")).filter { it.isNotEmpty() }
        val text = when (request.command) {
            "larger" -> (words + words).joinToString(" ")
            "smaller" -> words.take((words.size + 1) / 2).joinToString(" ")
            else -> words.reversed().joinToString(" ")
        }
        return "$text (${request.style}, ${request.tone})"
    }

    /** A sine tone in a WAV file, 60 ms for each character of the text. */
    private fun speech(text: String): ByteArray {
        val rate = 8000
        val samples = rate * 60 / 1000 * text.length.coerceIn(5, 200)
        val out = ByteArrayOutputStream()
        fun int(value: Int, bytes: Int) = repeat(bytes) { out.write(value shr (8 * it) and 0xff) }
        out.write("RIFF".toByteArray()); int(36 + samples * 2, 4); out.write("WAVEfmt ".toByteArray())
        int(16, 4); int(1, 2); int(1, 2); int(rate, 4); int(rate * 2, 4); int(2, 2); int(16, 2)
        out.write("data".toByteArray()); int(samples * 2, 4)
        repeat(samples) { int((sin(2 * PI * 440 * it / rate) * 8000).toInt(), 2) }
        return out.toByteArray()
    }

    /** The parts of a multipart/form-data body by name. */
    private fun multipart(body: ByteArray, contentType: String): Map<String, ByteArray> {
        val boundary = ("--" + contentType.substringAfter("boundary=").trim('"')).toByteArray()
        val parts = mutableMapOf<String, ByteArray>()
        var start = indexOf(body, boundary, 0)
        while (start >= 0) {
            val headersStart = start + boundary.size + 2
            val next = indexOf(body, boundary, headersStart)
            if (next < 0) break
            val headersEnd = indexOf(body, "\r\n\r\n".toByteArray(), headersStart)
            val headers = body.copyOfRange(headersStart, headersEnd).decodeToString()
            val name = Regex("(?<!file)name=\"?([^\";\r\n]*)").find(headers)?.groupValues?.get(1)
            if (name != null) parts[name] = body.copyOfRange(headersEnd + 4, next - 2)
            start = next
        }
        return parts
    }

    private fun indexOf(data: ByteArray, pattern: ByteArray, from: Int): Int {
        for (i in from..data.size - pattern.size) {
            if (pattern.indices.all { data[i + it] == pattern[it] }) return i
        }
        return -1
    }
}
