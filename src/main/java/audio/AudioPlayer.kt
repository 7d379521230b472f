package audio

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player

/**
 * The app's one ExoPlayer, shared by everything that plays audio, with the playback state of each
 * file it has been given.
 */
object AudioPlayer {
    private var exoPlayer: ExoPlayer? = null

    val player: ExoPlayer get() = checkNotNull(exoPlayer) { "no AudioFile has been created yet" }
    var currentFilePath = ""
    val states = mutableMapOf<String, AudioFileState>()

    fun init(context: Context) {
        if (exoPlayer != null) return
        exoPlayer = ExoPlayer.Builder(context.applicationContext).build().apply {
            addListener(object : Player.Listener {
                override fun onIsPlayingChanged(isPlaying: Boolean) {
                    states[currentFilePath]?.isPlaying?.value = isPlaying
                }
            })
        }
    }
}

class AudioFileState {
    val isPlaying: MutableState<Boolean> = mutableStateOf(false)
    val progress: MutableState<Float> = mutableStateOf(0f)
}

/**
 * A file to play through [AudioPlayer]; files with the same path share one state.
 */
class AudioFile(context: Context, val filePath: String) {
    init {
        AudioPlayer.init(context)
    }

    val state: AudioFileState = AudioPlayer.states.getOrPut(filePath) { AudioFileState() }
}
