package speech

import android.speech.tts.TextToSpeech
import android.util.Log

/**
 * Hears whether the device's text-to-speech engine started.
 */
class SpeechInitListener : TextToSpeech.OnInitListener {
    override fun onInit(status: Int) {
        Log.d("SpeechInitListener", "text to speech ${if (status == TextToSpeech.SUCCESS) "ready" else "failed: $status"}")
    }
}
