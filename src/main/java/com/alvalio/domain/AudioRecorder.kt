/*
 * Records microphone audio with MediaRecorder into a file named per recording and streams its
 * loudness. startRecording names the file, checks the RECORD_AUDIO permission and starts a
 * recorder shaped by a RecordingSettings strategy; asStream polls levels every 100 ms and keeps
 * them; stopRecording releases the recorder and returns the file, levels and whole seconds. The
 * isRecording flag ties them together: the stream runs only between a successful start and the
 * next stop.
 */
package com.alvalio.domain

import android.app.Activity
import android.content.pm.PackageManager
import android.media.AudioManager
import android.media.MediaRecorder
import androidx.core.content.ContextCompat
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.datetime.Instant
import kotlinx.datetime.toKotlinInstant
import java.io.File
import java.time.Clock
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class AudioRecorder(private val context: Activity) : AudioManager.AudioRecordingCallback() {

    private var mediaRecorder: MediaRecorder = MediaRecorder()
    private var isRecording = false
    var file: File =
        context
            .filesDir
            .resolve("voice")
            .resolve("v.mp3")
    private var startedRecording: Instant = Clock.systemUTC().instant().toKotlinInstant()
    private var waves = listOf<Float>()

    /**
     * Supplies the output format, encoder and file extension; configure runs after the audio
     * source is set and before the rate, bit rate, channels and output file.
     */
    interface RecordingSettings {
        data object Telegram : RecordingSettings {
            override fun configure(mediaRecorder: MediaRecorder) {
                mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            }

            override fun fileExtension(): String = "mp4"

            override fun toString(): String = "Telegram"
        }

        // Its configure throws, so startRecording catches it, releases the recorder and returns
        // false.
        data object NotSet : RecordingSettings {
            override fun configure(mediaRecorder: MediaRecorder) {
                throw IllegalStateException("RecordingSettings is not set")
            }

            override fun fileExtension(): String = ""

            override fun toString(): String = "NotSet"
        }

        fun configure(mediaRecorder: MediaRecorder)
        fun fileExtension(): String
    }

    private fun recreateFileName(settings: RecordingSettings) {
        val time = Clock.systemUTC().instant()

        // Names the file by the current epoch second plus the extension, e.g. second 100 with
        // Telegram gives 100.mp4; two starts in the same second reuse one name.
        file = context.filesDir.resolve("${time.epochSecond}.${settings.fileExtension()}")
    }

    fun asStream() = flow {
        while (isRecording) {
            try {
                // maxAmplitude is the peak since the previous call, so dividing by 32767 gives 0
                // to 1, e.g. 16384 yields about 0.5.
                val level = (mediaRecorder.maxAmplitude / 32767f)

                emit(level)

                // Samples are kept only while a collector runs, so a recording nobody streams ends
                // with empty waves; each extra collector adds its own samples.
                waves = waves + level
            } catch (e: Throwable) {
                // A collector that stops or cancels ends the stream.
                if (e is CancellationException) throw e
                e.printStackTrace()
            }

            delay(100)
        }
    }

    fun startRecording(settings: RecordingSettings): Boolean {
        // Runs before the permission check, so file changes even when the start is refused.
        recreateFileName(settings)

        if (
            ContextCompat.checkSelfPermission(context, android.Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED
        ) {
            return false
        }

        return try {
            // A new instance is needed because stopRecording releases the previous one; the
            // first start replaces one that was never released.
            mediaRecorder.release()
            mediaRecorder = MediaRecorder()
            mediaRecorder.apply {
                setAudioSource(MediaRecorder.AudioSource.MIC)

                settings.configure(this)

                setAudioSamplingRate(16 * 1000)
                setAudioEncodingBitRate(16 * 1000)
                setAudioChannels(1)
                setOutputFile(file.absolutePath)

                prepare()

                start()
            }

            // Each recording's result holds only its own samples.
            waves = listOf()
            isRecording = true

            startedRecording = Clock.systemUTC().instant().toKotlinInstant()

            true
        } catch (e: Throwable) {
            e.printStackTrace()
            mediaRecorder.release()
            false
        }
    }

    fun stopRecording(): Result? {
        // Truncated to whole seconds, so 2.9 s yields 2; it is taken before stop, while the
        // one-second check below is measured after stop and release.
        val time = (Clock.systemUTC().instant().toKotlinInstant() - startedRecording)
            .toLong(DurationUnit.SECONDS)
            .toInt()

        try {
            mediaRecorder.stop()
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        try {
            mediaRecorder.release()
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        // A discarded recording has ended too, so the level stream stops.
        isRecording = false

        // Recordings shorter than one second are discarded.
        val elapsed = Clock.systemUTC().instant().toKotlinInstant() - startedRecording
        if (elapsed < 1.toDuration(DurationUnit.SECONDS)) {
            return null
        }

        return Result(file, waves, time)
    }

    fun isRecording() = isRecording

    data class Result(val filePath: File, val waves: List<Float>, val seconds: Int)
}
