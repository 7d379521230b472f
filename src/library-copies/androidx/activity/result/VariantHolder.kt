/*
 * Packs many unrelated roles into one class: each constructor sets kind and stores that role's
 * state in the untyped slots slotZ, slotA and slotB, and each method casts the slots back to the
 * types its constructor stored. The roles include a styled-attribute reader over a Context and
 * TypedArray, an HTTPS GET request with query and header maps whose response the settings parser
 * reads, an extractor chooser that sniffs a stream, a timestamp-adjusted sample writer, builders
 * that check required fields before creating records, a view-model lookup over a store and
 * factory, and a task continuation that sends reports. A method works only on an instance built by
 * its matching constructor; on another kind a slot cast throws ClassCastException. Some roles need
 * calls in order, such as initialize before consume, and header setup before execute.
 */
package androidx.activity.result

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import androidx.activity.l_2
import androidx.lifecycle.j_2
import androidx.lifecycle.k0_2
import androidx.lifecycle.m0_2
import androidx.lifecycle.p0_2
import androidx.lifecycle.r0_2
import androidx.lifecycle.s0_2
import androidx.lifecycle.t0_2
import animation.PathAnimation
import audio.RateProcessor
import audio.SilenceSkippingProcessor
import audio.SoundProcessor
import collect.FrozenList
import com.google.android.gms.internal.measurement.c_2
import connect.ConnectionState
import contract.ResultContract
import crash.CrashController
import crash.InstallIdProvider
import crash.ResourceLookup
import crash.SettingsCallback
import drm.ProvisionedSession
import drm.SessionManager
import events.EventSource
import extractor.BufferedSourceInput
import extractor.ExtensionSupplier
import extractor.ExtractorProvider
import extractor.SampleSink
import extractor.SourceInput
import extractor.StreamExtractor
import extractor.TrackSink
import extras.EmptyExtras
import extras.Extras
import extras.ExtrasFactory
import extras.MutableExtras
import fonts.FontLoader
import format.FormatBuilder
import format.Holder
import format.TrackFormat
import http.RequestMaker
import java.io.BufferedReader
import java.io.EOFException
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.io.UnsupportedEncodingException
import java.lang.reflect.Constructor
import java.net.URL
import java.net.URLEncoder
import java.util.Arrays
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import javax.net.ssl.HttpsURLConnection
import keys.ExtrasKey
import listeners.Listener
import logging.CrashLog
import media.ByteReader
import media.TimeAdjuster
import model.LayerMask
import net.WebResponse
import org.json.JSONObject
import priority.SendPriority
import queue.EntryReader
import queue.EntryStream
import queue.LogFileStore
import report.BuildIdInfo
import report.FrameList
import report.SignalInfo
import report.ThreadDetails
import runtime.ValueState
import scheduling.DelayConfig
import sessions.Subscriber
import settings.AppSettings
import settings.SettingsQuery
import source.UnrecognizedFormatException
import strings.StringUtil
import support.SavedStateSupport
import tasks.ResultContinuation
import tasks.TaskHandle
import tasks.TaskResult
import tasks.TaskUtils
import transport.BackendContext
import ts.IdGenerator
import ts.PayloadHandler
import typeface.ResolvedFont
import upstream.MediaReader
import vectorpath.NumberParseResult
import verify.Checks
import widget.FontReadyCallback

/**
 * One object serves as whichever variant its constructor picked, so the meaning of every slot
 * depends on kind, and so does the choice of methods that are valid to call.
 */
open class VariantHolder : PayloadHandler, ResultContinuation, EntryReader, Cloneable {
    // Selects which of the variants below this instance acts as.
    @JvmField
    var kind: Int = 0

    /**
     * First untyped slot; for example a Context for the attribute reader, a URL string for
     * requests, or a TrackFormat for the sample writer.
     */
    @JvmField
    var slotZ: Any? = null

    /**
     * Second untyped slot; for example the TypedArray, the query map, the chosen extractor or the
     * time adjuster.
     */
    @JvmField
    var slotA: Any? = null

    /**
     * Third untyped slot; for example the header map, the logger, the current input or the output
     * track.
     */
    @JvmField
    var slotB: Any? = null

    companion object {
        /**
         * Passes resid as the default style attribute and 0 as the default style resource, and
         * wraps the result in a kind-1 reader; the caller must call recycle2 once finished.
         */
        @JvmStatic
        fun obtainStyledHolder(context: Context, attrs: AttributeSet?, styleableres: IntArray, resid: Int): VariantHolder {
            return VariantHolder(context, context.obtainStyledAttributes(attrs, styleableres, resid, 0))
        }

        @JvmStatic
        fun addCrashlyticsHeaders(b: VariantHolder, d: SettingsQuery) {
            putHeader(b, "X-CRASHLYTICS-GOOGLE-APP-ID", d.googleAppId)
            putHeader(b, "X-CRASHLYTICS-API-CLIENT-TYPE", "android")
            putHeader(b, "X-CRASHLYTICS-API-CLIENT-VERSION", "18.5.1")
            putHeader(b, "Accept", "application/json")
            putHeader(b, "X-CRASHLYTICS-DEVICE-MODEL", d.deviceModel)
            putHeader(b, "X-CRASHLYTICS-OS-BUILD-VERSION", d.osBuildVersion)
            putHeader(b, "X-CRASHLYTICS-OS-DISPLAY-VERSION", d.osDisplayVersion)
            putHeader(b, "X-CRASHLYTICS-INSTALLATION-ID", (d.idProvider as InstallIdProvider).getInstallIds().crashlyticsInstallId)
        }

        @JvmStatic
        fun putHeader(b: VariantHolder, key: String, value: String?) {
            // A null value is dropped, and a key that repeats replaces the value stored before it.
            if (value != null) {
                (b.slotB as MutableMap<String, String>).put(key, value)
            }
        }

        @JvmStatic
        @Throws(UnsupportedEncodingException::class)
        fun appendQuery(s: String, map: Map<*, *>): String {
            val sb = StringBuilder()
            val entry = map.entries.iterator()
            if (entry.hasNext()) {
                var temp = entry.next()
                sb.append(temp.key as String?).append("=")
                sb.append(if (temp.value != null) URLEncoder.encode(temp.value as String?, "UTF-8") else "")
                while (entry.hasNext()) {
                    temp = entry.next()
                    sb.append("&").append(temp.key as String?).append("=")
                    sb.append(if (temp.value != null) URLEncoder.encode(temp.value as String?, "UTF-8") else "")
                }
            }
            val q = sb.toString()
            // An empty map returns the URL unchanged, so no trailing '?' is added.
            if (q.isEmpty()) {
                return s
            }
            if (s.contains("?")) {
                return StringUtil.concat(s, if (!s.endsWith("&")) "&" + q else q)
            }
            return s + "?" + q
        }

        /**
         * Builds the query parameters for the settings request. The source is sent as decimal
         * text, and instance is left out when the id is null or empty, since TextUtils.isEmpty
         * covers both.
         */
        @JvmStatic
        fun buildAppInfoMap(d: SettingsQuery): HashMap<String, String?> {
            val map = hashMapOf<String, String?>()
            map.put("build_version", d.buildVersion)
            map.put("display_version", d.displayVersion)
            map.put("source", Integer.toString(d.source))
            val str = d.instanceId
            if (!TextUtils.isEmpty(str)) {
                map.put("instance", str)
            }
            return map
        }
    }

    /**
     * Kind 18 starts with two new c_2 instances and an empty list, and kind 8 with a list only.
     * Kinds 9, 10, 25, 26 and 27 leave every slot null, and all other kinds get a list, a
     * NumberParseResult and a 64-float scratch array.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            18 -> {
                slotZ = c_2("", 0L, null)
                slotA = c_2("", 0L, null)
                slotB = ArrayList<Any?>()
            }
            8 -> slotB = ArrayList<Any?>()
            9, 10, 25, 26, 27 -> {
            }
            else -> {
                slotZ = ArrayList<Any?>()
                slotA = NumberParseResult()
                slotB = FloatArray(64)
            }
        }
    }

    /**
     * Sets only kind and leaves all three slots null.
     */
    constructor(kind: Int, extra: Int) {
        this.kind = kind
    }

    /**
     * Every accessor ending in 2 reads the TypedArray in slotA, so these apply only to kind-1
     * holders and only before recycle2.
     */
    fun getText2(i: Int): CharSequence? = (slotA as TypedArray).getText(i)

    /**
     * Used by kind-29 holders, where slotZ is the URL and slotB the logger. Only status codes 200
     * to 203 are parsed. A body that fails to parse is logged as a warning and yields null. Any
     * other status also yields null and is logged at error level when the logger allows priority
     * 6.
     */
    fun parseSettingsResponse(response: WebResponse): JSONObject? {
        val code = response.code
        (slotB as CrashLog).debug("Settings response code was: $code")
        var settingsJson: JSONObject? = null
        if (code == 200 || code == 201 || code == 202 || code == 203) {
            val body = response.body
            try {
                settingsJson = JSONObject(body)
            } catch (e: Exception) {
                (slotB as CrashLog).warn("Failed to parse settings JSON from " + (slotZ as String?), e)
                (slotB as CrashLog).warn("Settings response $body", null)
            }
        } else {
            val logger = slotB as CrashLog
            val message = StringUtil.startBuilder("Settings request failed; (status: ", code, ") from ")
                .append(slotZ as String?).toString()
            if (logger.canLog(6)) {
                Log.e("FirebaseCrashlytics", message, null)
            }
        }
        return settingsJson
    }

    /**
     * Kind-1 attribute reader. The Context lets getFont, getColorStateList2 and getDrawable2
     * resolve resource ids, and getFont creates slotB as a TypedValue on first use.
     */
    constructor(
        context: Context?,
        elements: TypedArray?,
    ) {
        kind = 1
        slotZ = context
        slotA = elements
    }

    /**
     * Kind 17. Wraps the reader in a BufferedSourceInput starting at position and stores it in
     * slotB, where getDurationUs reads it. On the first call it picks an extractor and calls init
     * with output. A lone candidate is used without sniffing; with several, each is sniffed in
     * order and the first that recognizes the stream is kept.
     */
    @Throws(IOException::class)
    fun prepareExtractor(
        reader: MediaReader,
        uri: Uri,
        headers: Map<String, List<String>>,
        position: Long,
        length: Long,
        output: TrackSink,
    ) {
        val input = BufferedSourceInput(reader, position, length)
        slotB = input
        // An extractor chosen on an earlier call is kept. Only the input in slotB is replaced, and
        // init is not called again.
        if (slotA != null) {
            return
        }
        val extractors = (slotZ as ExtractorProvider).createExtractors(uri, headers)
        if (extractors.size != 1) {
            // Sniff each extractor in turn until one recognizes the stream.
            for (extractor in extractors) {
                try {
                    // The peek position is reset to 0 after each attempt so the next candidate
                    // sniffs from the start. The check requires that the read position has not
                    // moved from position unless an extractor was already picked.
                    if (extractor.sniff(input)) {
                        slotA = extractor
                        input.peekPosition = 0
                        break
                    }
                } catch (e: EOFException) {
                } catch (e: Throwable) {
                    // An EOFException from sniff counts as not recognized and the loop goes on.
                    // Any other failure still rewinds the peek position and is then rethrown.
                    Checks.checkState(slotA != null || input.readPosition == position)
                    input.peekPosition = 0
                    throw e
                }
                Checks.checkState(slotA != null || input.readPosition == position)
                input.peekPosition = 0
            }
            // With candidates A and B and no match, the message reads "None of the available
            // extractors (A, B) could read the stream.".
            if (slotA == null) {
                val builder = StringBuilder("None of the available extractors (")
                val names = StringBuilder()
                for (index in extractors.indices) {
                    names.append(extractors[index].javaClass.simpleName)
                    if (index < extractors.size - 1) {
                        names.append(", ")
                    }
                }
                val message = builder.append(names.toString()).append(") could read the stream.").toString()
                throw UnrecognizedFormatException(message)
            }
        } else {
            // An empty candidate list takes the sniffing branch instead, and throws with an empty
            // name list.
            slotA = extractors[0]
        }
        (slotA as StreamExtractor).init(output)
    }

    fun isDone(): Boolean {
        // This walks a chain of VariantHolder links. Only when the state's value is this instance's slotB
        // (by identity) does the result depend on the next link, and a missing next link then
        // means not done.
        if ((slotZ as ValueState).value === slotB) {
            // Each link adds one recursive call, so the stack depth grows with the length of the
            // chain.
            val next = slotA as VariantHolder?
            if (next == null || !next.isDone()) {
                return false
            }
        }
        return true
    }

    /**
     * Setter used before buildBackendRecord. A null name throws NullPointerException at once
     * rather than at build time.
     */
    fun setBackendName(backendName: String?) {
        backendName?.let {
            slotZ = it
            return
        }
        throw NullPointerException("Null backendName")
    }

    /**
     * Kind-16 payload writer; initialize must run first so slotA holds the adjuster and slotB the
     * output track. The sample time is the last adjusted timestamp plus the offset, or the first
     * timestamp if none exists yet. The value -9223372036854775807 (Long.MIN_VALUE + 1) is treated
     * as unset, and if either the time or the offset is unset the payload is dropped.
     */
    override fun consume(data: ByteReader) {
        Checks.checkStateNotNull(slotA as TimeAdjuster?)
        val adjuster = slotA as TimeAdjuster
        val timeUs: Long = synchronized(adjuster) {
            val last = adjuster.lastTimestampUs
            // Example: last = 1000 and offset = 500 give a sample time of 1500.
            if (last != -9223372036854775807L) last + adjuster.offsetUs
            else adjuster.getFirstTimestampUs()
        }
        val sameAdjuster = slotA as TimeAdjuster
        val offsetUs: Long = synchronized(sameAdjuster) {
            sameAdjuster.offsetUs
        }
        if (timeUs == -9223372036854775807L || offsetUs == -9223372036854775807L) {
            return
        }
        val format = slotZ as TrackFormat
        // When the offset differs from the one in the current format, a new format carrying it is
        // built, stored and sent to the track before the sample is written.
        if (offsetUs != format.subsampleOffsetUs) {
            val builder = FormatBuilder(format)
            builder.subsampleOffsetUs = offsetUs
            val updated = TrackFormat(builder)
            slotZ = updated
            (slotB as SampleSink).format(updated)
        }
        // The unread part of the reader (limit minus position) is written as one sample of that
        // size, with flag value 1 and offset 0.
        val size = data.limit - data.position
        (slotB as SampleSink).sampleData(size, data)
        (slotB as SampleSink).sampleMetadata(timeUs, 1, size, 0, null)
    }

    /**
     * Stores the adjuster and makes the id generator produce a new track id. It then opens that
     * track on output, keeps it in slotB and gives it the format from slotZ.
     */
    override fun initialize(adjuster: TimeAdjuster, output: TrackSink, idGenerator: IdGenerator) {
        slotA = adjuster
        idGenerator.generateNewId()
        idGenerator.ensureInitialized()
        output.track(idGenerator.trackId, 5).also { slotB = it }.format(slotZ as TrackFormat)
    }

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        when (kind) {
            18 -> {
                val copy = VariantHolder((slotZ as c_2).clone() as c_2)
                val items = slotB as List<c_2>
                for (item in items) {
                    (copy.slotB as MutableList<Any?>).add(item.clone() as c_2)
                }
                return copy
            }
            else -> throw CloneNotSupportedException(javaClass.name)
        }
    }

    /**
     * slotA starts as measurement.clone(), not as the same reference as slotZ, and slotB starts as
     * an empty list.
     */
    constructor(measurement: c_2) {
        kind = 18
        slotZ = measurement
        slotA = measurement.clone() as c_2
        slotB = ArrayList<Any?>()
    }

    /**
     * Kind 24. Reads length bytes into the array in slotZ at the offset held in slotA[0], then
     * moves that offset forward, so each call continues where the last one ended. Example: offset
     * 0 and length 16 leave the offset at 16. The stream is closed even if the read throws, and in
     * that case the offset is not advanced.
     */
    @Throws(IOException::class)
    override fun read(stream: EntryStream, length: Int) {
        try {
            stream.read(slotZ as ByteArray, (slotA as IntArray)[0], length)
            val intArray = slotA as IntArray
            intArray[0] += length
        } finally {
            stream.close()
        }
    }

    /**
     * Kind 7. For each mask it builds a path animation from the mask's keyframes and an opacity
     * animation, so index i of slotZ and index i of slotA both belong to list[i].
     */
    constructor(
        list: List<*>,
    ) {
        kind = 7
        slotB = list
        slotZ = ArrayList<Any?>(list.size)
        slotA = ArrayList<Any?>(list.size)
        for (i in 0..list.size - 1) {
            (slotZ as MutableList<Any?>).add(PathAnimation((list[i] as LayerMask).path.keyframes as List<*>))
            (slotA as MutableList<Any?>).add((list[i] as LayerMask).opacity.createAnimation())
        }
    }

    /**
     * Kind 5. The runnable goes in slotZ, an empty copy-on-write list in slotA and an empty map in
     * slotB.
     */
    constructor(
        runnable: Runnable?,
    ) {
        kind = 5
        slotA = CopyOnWriteArrayList<Any?>()
        slotB = HashMap<Any?, Any?>()
        slotZ = runnable
    }

    /**
     * Stores the id. For each subscriber it then reads the current connection state under the
     * store's read lock, releases the lock, and writes a new state with the new id, keeping the
     * old name and extra.
     */
    fun setIdAndNotify(id: String) {
        slotA = id
        for (subscriber in slotB as List<Subscriber>) {
            val store = subscriber.connector.store
            val lock = store.lock.readLock()
            lock.lock()
            val current = try {
                store.state
            } finally {
                lock.unlock()
            }
            val name = current.name
            store.update(ConnectionState(name, id, current.extra))
        }
    }

    /**
     * Works like setIdAndNotify, but replaces the name and keeps the current id and extra.
     */
    fun setNameAndNotify(name: String) {
        slotZ = name
        for (subscriber in slotB as List<Subscriber>) {
            val store = subscriber.connector.store
            val lock = store.lock.readLock()
            lock.lock()
            val current = try {
                store.state
            } finally {
                lock.unlock()
            }
            store.update(ConnectionState(name, current.id, current.extra))
        }
    }

    /**
     * Gathers every missing name into one message. With neither field set, the message is "Missing
     * required properties: backendName priority". slotA is optional and may stay null.
     */
    fun buildBackendRecord(): BackendContext {
        val str = (if (slotZ == null) " backendName" else "") + if (slotB == null) " priority" else ""
        if (str.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:" + str)
        } else {
            return BackendContext(slotZ as String, slotA as ByteArray?, slotB as SendPriority)
        }
    }

    /**
     * slotZ and slotA must hold boxed Longs and slotB a Set. If only delta is set, the message
     * lists " maxAllowedDelay flags".
     */
    fun buildDelayConfig(): DelayConfig {
        var str = if (slotZ == null) " delta" else ""
        if (slotA == null) {
            str = str + " maxAllowedDelay"
        }
        if (slotB == null) {
            str = StringUtil.concat(str, " flags")
        }
        if (str.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:" + str)
        }
        return DelayConfig(slotZ as Long, slotA as Long, slotB as Set<*>)
    }

    /**
     * All three fields must be Strings; missing ones are named in the order arch, libraryName,
     * buildId.
     */
    fun buildBuildIdInfo(): BuildIdInfo {
        var str = if (slotZ == null) " arch" else ""
        if (slotA == null) {
            str = str + " libraryName"
        }
        if (slotB == null) {
            str = StringUtil.concat(str, " buildId")
        }
        if (str.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:" + str)
        }
        return BuildIdInfo(slotZ as String, slotA as String, slotB as String)
    }

    /**
     * name and code must be Strings and address a Long. Each missing field is listed in the
     * message.
     */
    fun buildSignalInfo(): SignalInfo {
        var str = if (slotZ == null) " name" else ""
        if (slotA == null) {
            str = str + " code"
        }
        if (slotB == null) {
            str = StringUtil.concat(str, " address")
        }
        if (str.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:" + str)
        }
        return SignalInfo(slotZ as String, slotA as String, slotB as Long)
    }

    /**
     * Kind-23 continuation. A null settings result gives a task with a null value, not a failure.
     * Otherwise it starts two tasks: logging app exception events, and sending reports on the
     * executor in slotA. The app id in slotZ is passed only when the callback is on demand, and
     * null otherwise. The two tasks are combined with TaskUtils.whenAll.
     */
    override fun then(result: Any?): TaskResult {
        val settings = result as AppSettings?
        val task: TaskResult
        if (settings == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings, cannot send reports at crash time.", null)
            task = TaskUtils.forResult(null)
        } else {
            val tasks = arrayOfNulls<TaskHandle>(2)
            tasks[0] = CrashController.logAppExceptionEvents((slotB as SettingsCallback).controller)
            val callback = slotB as SettingsCallback
            val coordinator = callback.controller.reportingCoordinator
            val executor = slotA as Executor
            tasks[1] = coordinator.sendReports(if (callback.onDemand) slotZ as String? else null, executor)
            task = TaskUtils.whenAll(Arrays.asList(*tasks))
        }
        return task
    }

    /**
     * importance must be a boxed Int and frames a FrameList. Each missing field is named in the
     * message.
     */
    fun buildThreadDetails(): ThreadDetails {
        var str = if (slotZ == null) " name" else ""
        if (slotA == null) {
            str = str + " importance"
        }
        if (slotB == null) {
            str = StringUtil.concat(str, " frames")
        }
        if (str.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:" + str)
        }
        return ThreadDetails(slotZ as String, slotA as Int, slotB as FrameList)
    }

    /**
     * Kind 28. Builds the URL from slotZ and the query map in slotA, then opens a GET with
     * 10-second read and connect timeouts and adds every header from slotB. It reads the whole
     * body as UTF-8 in chunks of 8192 characters. getInputStream throws for status 400 and above,
     * so such responses come out as an IOException rather than as a WebResponse.
     */
    @Throws(IOException::class)
    fun execute(): WebResponse {
        var body: String? = null
        var stream: InputStream? = null
        var connection: HttpsURLConnection? = null
        var responseCode = 0
        try {
            val url = appendQuery(slotZ as String, slotA as Map<*, *>)
            val message = "GET Request URL: " + url
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", message, null)
            }
            // Only https URLs get past this cast; a connection of any other type makes it throw.
            connection = URL(url).openConnection() as HttpsURLConnection
            connection.readTimeout = 10000
            connection.connectTimeout = 10000
            connection.requestMethod = "GET"
            for (entry in (slotB as Map<*, *>).entries) {
                connection.addRequestProperty(entry.key as String?, entry.value as String?)
            }
            connection.connect()
            responseCode = connection.responseCode
            stream = connection.inputStream
            if (stream != null) {
                val reader: Reader = BufferedReader(InputStreamReader(stream, "UTF-8"))
                val buffer = CharArray(8192)
                val builder = StringBuilder()
                while (true) {
                    val read = reader.read(buffer)
                    if (read == -1) {
                        break
                    }
                    builder.append(buffer, 0, read)
                }
                body = builder.toString()
            }
        } catch (e: Throwable) {
            // On any failure, the stream is closed and the connection dropped before the exception
            // is rethrown.
            stream?.close()
            connection?.disconnect()
            throw e
        }
        // On success the same cleanup runs, and then the status code and the body, which may be
        // null, are returned.
        stream?.close()
        connection!!.disconnect()
        return WebResponse(responseCode, body)
    }

    /**
     * Kind 23. The callback goes in slotB, the executor used to send reports in slotA, and the app
     * id in slotZ.
     */
    constructor(
        callback: SettingsCallback?,
        executor: Executor?,
        appId: String?,
    ) {
        kind = 23
        slotB = callback
        slotA = executor
        slotZ = appId
    }

    /**
     * Kind 24. slotA[0] is the write offset into the array in slotZ; the IntArray is the one the
     * caller passed in, so the caller sees each advance.
     */
    constructor(
        store: LogFileStore?,
        comp: ByteArray?,
        formatConsumed: IntArray?,
    ) {
        kind = 24
        slotB = store
        slotZ = comp
        slotA = formatConsumed
    }

    /**
     * Kind 13. slotZ gathers the sessions that notifyFailure will later drain.
     */
    constructor(
        manager: SessionManager?,
    ) {
        kind = 13
        slotB = manager
        slotZ = HashSet<Any?>()
    }

    /**
     * Setter used before buildBackendRecord. A null priority throws NullPointerException at once.
     */
    fun setPriority(c: SendPriority?) {
        c?.let {
            slotB = it
            return
        }
        throw NullPointerException("Null priority")
    }

    /**
     * Kind 17. slotA, the chosen extractor, starts null, so the first prepareExtractor call makes
     * the choice.
     */
    constructor(
        factory: ExtractorProvider?,
    ) {
        kind = 17
        slotZ = factory
    }

    fun hasValue2(i: Int): Boolean = (slotA as TypedArray).hasValue(i)

    /**
     * Appends a default silence-skipping processor and a default rate processor after the given
     * ones.
     */
    constructor(
        processors: Array<SoundProcessor>,
    ) : this(processors, SilenceSkippingProcessor(), RateProcessor())

    /**
     * slotZ holds the given processors, then the silence processor, then the rate processor. For
     * example, 3 processors give a 5-slot array with silence at index 3 and rate at index 4. slotA
     * and slotB keep direct references to those last two.
     */
    constructor(
        processors: Array<SoundProcessor>,
        silenceProcessor: SilenceSkippingProcessor?,
        rateProcessor: RateProcessor?,
    ) {
        kind = 12
        slotZ = arrayOfNulls<SoundProcessor>(processors.size + 2)
        System.arraycopy(processors, 0, (slotZ as Array<SoundProcessor?>), 0, processors.size)
        slotA = silenceProcessor
        slotB = rateProcessor
        (slotZ as Array<SoundProcessor?>)[processors.size] = silenceProcessor
        (slotZ as Array<SoundProcessor?>)[processors.size + 1] = rateProcessor
    }

    /**
     * Clears slotA, then copies the pending set and empties it before calling any session.
     * Sessions added during a callback therefore wait for a later round, and the set is not
     * changed while it is being walked. Device errors pass code 1 and all other errors code 3.
     */
    fun notifyFailure(e: Exception, isDeviceError: Boolean) {
        slotA = null
        val sessions = FrozenList.copyOf(slotZ as Set<*>)
        (slotZ as MutableSet<*>).clear()
        val iterator = sessions.listIterator(0)
        while (iterator.hasNext()) {
            val session = iterator.next() as ProvisionedSession
            session.onProvisionError(if (isDeviceError) 1 else 3, e)
        }
    }

    /**
     * Builds a kind-20 holder with every slot null.
     */
    constructor(
        marker: Any?,
    ) : this(20, 0)

    /**
     * Returns the TypedArray to the system; after this no accessor ending in 2 may be called.
     */
    fun recycle2() {
        (slotA as TypedArray).recycle()
    }

    /**
     * Kind 19. The name goes in slotZ, the string in slotB and the bytes in slotA.
     */
    constructor(
        name: String?,
        s: String?,
        bytes: ByteArray?,
    ) {
        kind = 19
        slotA = bytes
        slotZ = name
        slotB = s
    }

    /**
     * Kind 28. The header map starts empty and is filled by putHeader or addCrashlyticsHeaders
     * before execute.
     */
    constructor(
        url: String?,
        params: HashMap<*, *>?,
    ) {
        kind = 28
        slotZ = url
        slotA = params
        slotB = HashMap<String, String>()
    }

    /**
     * Kind 16. Starts a format with only the MIME type set. initialize publishes it, and consume
     * may replace it with a copy that carries a new subsample offset.
     */
    constructor(
        mimeType: String?,
    ) {
        kind = 16
        val builder = FormatBuilder()
        builder.mimeType = mimeType
        slotZ = TrackFormat(builder)
    }

    /**
     * Kind 21. Creates a Listener over this instance, keeps it in slotB and registers it with the
     * event source right away.
     */
    constructor(
        c: EventSource,
        p: Holder?,
    ) {
        kind = 21
        slotZ = p
        slotA = c
        (Listener(1, this)).also { slotB = it }
            .let { c.addListener(it) }
    }

    /**
     * Kind 4. slotB takes the resolved value once at construction, and slotA links to another
     * holder.
     */
    constructor(
        resolveResult: ResolvedFont,
        b: VariantHolder?,
    ) {
        kind = 4
        slotZ = resolveResult
        slotA = b
        slotB = resolveResult.value
    }

    /**
     * Returns the position of the input set by prepareExtractor, or -1 when no input has been
     * prepared.
     */
    fun getDurationUs(): Long = (slotB as SourceInput?)?.getPosition() ?: -1L

    /**
     * Kind 22, which detects the development platform. If the named string resource exists, slotZ
     * gets one platform name and slotA its version string. Otherwise, if the asset file opens,
     * slotZ gets the other name and slotA stays null. If neither is found, both slots are null.
     * The verbose log line is written only when that level is enabled for the tag.
     */
    constructor(
        p: Holder,
    ) {
        kind = 22
        slotB = p
        val id = ResourceLookup.getIdentifier(p.value as Context, "com.google.firebase.crashlytics.unity_version", "string")
        val message: String
        if (id != 0) {
            slotZ = "Unity"
            slotA = (p.value as Context).resources.getString(id)
            message = "Unity Editor version is: " + (slotA as String)
            if (!Log.isLoggable("FirebaseCrashlytics", 2)) {
                return
            }
        } else {
            val hasFlutterAssets: Boolean
            // The asset is opened and closed at once only to test that it is there; any
            // IOException counts as absent.
            if ((p.value as Context).assets != null) {
                hasFlutterAssets = try {
                    val stream = (p.value as Context).assets.open("flutter_assets/NOTICES.Z")
                    stream?.close()
                    true
                } catch (io: IOException) {
                    false
                }
            } else {
                hasFlutterAssets = false
            }
            if (!hasFlutterAssets) {
                slotZ = null
                slotA = null
                return
            }
            slotZ = "Flutter"
            slotA = null
            if (!Log.isLoggable("FirebaseCrashlytics", 2)) {
                return
            }
            message = "Development platform is: Flutter"
        }
        Log.v("FirebaseCrashlytics", message, null)
    }

    /**
     * Behaves exactly like the single-argument form.
     */
    constructor(
        p: Holder,
        flags: Int,
    ) : this(p)

    /**
     * Kind 14. Looks up the extension's constructor while holding the lock on the flag in slotA.
     * If the class is not found, the flag is set so later calls skip the lookup and use slotB
     * instead. Any other lookup failure becomes a RuntimeException. With no constructor it returns
     * null; otherwise it creates the extractor from args and wraps any failure in an
     * IllegalStateException.
     */
    fun createExtractor(vararg args: Any?): StreamExtractor? {
        val constructor: Constructor<*>? = synchronized(slotA as AtomicBoolean) {
            if ((slotA as AtomicBoolean).get()) {
                slotB as Constructor<*>?
            } else {
                try {
                    (slotZ as ExtensionSupplier).getConstructor()
                } catch (e: ClassNotFoundException) {
                    (slotA as AtomicBoolean).set(true)
                    slotB as Constructor<*>?
                } catch (e: Exception) {
                    throw RuntimeException("Error instantiating extension", e)
                }
            }
        }
        if (constructor == null) {
            return null
        }
        try {
            return constructor.newInstance(*args) as StreamExtractor
        } catch (e: Exception) {
            throw IllegalStateException("Unexpected error creating extractor", e)
        }
    }

    /**
     * Kind 29. A null url throws at once. The default logger goes in slotB and the request maker
     * in slotA.
     */
    constructor(
        url: String?,
        h: RequestMaker?,
        flags: Int,
    ) {
        val logger = CrashLog.DEFAULT
        kind = 29
        if (url == null) {
            throw IllegalArgumentException("url must not be null.")
        }
        slotB = logger
        slotA = h
        slotZ = url
    }

    constructor(
        c: ExtensionSupplier?,
    ) {
        kind = 14
        slotZ = c
        slotA = AtomicBoolean(false)
    }

    constructor(
        s: String?,
        h: RequestMaker?,
    ) : this(s, h, 0)

    /**
     * Returns null when the attribute holds no resource id (0) or when the context is restricted.
     * Otherwise it loads the font through FontLoader, reusing the TypedValue kept in slotB.
     */
    fun getFont(resourceId: Int, styleres: Int, callback: FontReadyCallback?): Typeface? {
        val id = (slotA as TypedArray).getResourceId(resourceId, 0)
        if (id == 0) {
            return null
        }
        if (slotB == null) {
            slotB = TypedValue()
        }
        val context = slotZ as Context
        val value = slotB as TypedValue
        return if (!context.isRestricted) FontLoader.loadFont(context, id, value, styleres, callback, true) else null
    }

    fun getInt2(i1: Int, i2: Int): Int = (slotA as TypedArray).getInt(i1, i2)

    /**
     * Tries the helper p_2.Q with the context first when the attribute holds a nonzero resource
     * id. If that gives null, or there is no id, it falls back to the TypedArray's own value.
     */
    fun getColorStateList2(i: Int): ColorStateList? {
        if ((slotA as TypedArray).hasValue(i)) {
            val r = (slotA as TypedArray).getResourceId(i, 0)
            if (r != 0) {
                kotlin.jvm.internal.p_2.Q((slotZ as Context), r)?.let { return it }
            }
        }
        return (slotA as TypedArray).getColorStateList(i)
    }

    /**
     * Kind 0. The registry goes in slotB, the key in slotZ and the contract in slotA.
     */
    constructor(registry: e_2?, key: String?, contract: ResultContract?) {
        kind = 0
        slotB = registry
        slotZ = key
        slotA = contract
    }

    fun getDimensionPixelOffset2(i1: Int, i2: Int): Int =
        (slotA as TypedArray).getDimensionPixelOffset(i1, i2)

    fun getDimensionPixelSize2(i1: Int, i2: Int): Int =
        (slotA as TypedArray).getDimensionPixelSize(i1, i2)

    fun getBoolean2(i: Int, defaultValue: Boolean): Boolean = (slotA as TypedArray).getBoolean(i, defaultValue)

    /**
     * Resolves a nonzero resource id through p_2.S with the context and returns that result
     * directly. Without an id, it falls back to the TypedArray.
     */
    fun getDrawable2(i: Int): Drawable? {
        if ((slotA as TypedArray).hasValue(i)) {
            val r = (slotA as TypedArray).getResourceId(i, 0)
            if (r != 0) {
                return kotlin.jvm.internal.p_2.S((slotZ as Context), r)
            }
        }
        return (slotA as TypedArray).getDrawable(i)
    }

    fun getResourceId2(i1: Int, i2: Int): Int = (slotA as TypedArray).getResourceId(i1, i2)

    fun getString2(i: Int): String? = (slotA as TypedArray).getString(i)

    /**
     * Kind 6. The store goes in slotZ, the factory in slotA and the default extras in slotB.
     */
    constructor(
        store: s0_2,
        factory: p0_2,
        extras: Extras,
    ) {
        kind = 6
        slotZ = store
        slotA = factory
        slotB = extras
    }

    /**
     * If the entry stored under key is an instance of c, it is returned. When the factory is an
     * r0_2, the entry is first passed to SavedStateSupport.attachHandle, but only if the factory's
     * d is non-null. Otherwise a new object is created and stored under key, replacing any entry
     * of another type.
     */
    fun <T : m0_2> getOrCreateViewModel(c: Class<T>, key: String): m0_2 {
        val store = slotZ as s0_2
        val existing = store.a.get(key) as m0_2?
        if (c.isInstance(existing)) {
            val factory = slotA as p0_2
            val requery: r0_2? = if (factory is r0_2) factory else null
            if (requery != null) {
                existing!!
                val savedFactory = requery as k0_2
                val lifecycle = savedFactory.d
                if (lifecycle != null) {
                    SavedStateSupport.attachHandle(existing, savedFactory.e!!, lifecycle)
                }
            }
            return existing as m0_2
        }
        val extras = MutableExtras(slotB as Extras)
        // Copies the default extras and adds the key, so the factory receives the key through
        // them.
        extras.map.put(ExtrasKey.VIEW_MODEL_KEY, key)
        // Calls b on the factory with the extras first, and falls back to a when the factory lacks
        // that method, which shows up as an AbstractMethodError.
        val created: m0_2 = try {
            (slotA as p0_2).b(c, extras)
        } catch (e: AbstractMethodError) {
            (slotA as p0_2).a(c)
        }
        (slotZ as s0_2).a.put(key, created)
        return created
    }

    /**
     * Takes the store and default extras from the owner through l_2. An owner that is not a j_2
     * gets EmptyExtras instead.
     */
    constructor(
        owner: t0_2,
        factory: ExtrasFactory,
    ) : this(
        (owner as l_2).e(),
        factory,
        if (owner is j_2) (owner as l_2).c() else EmptyExtras.INSTANCE,
    )
}
