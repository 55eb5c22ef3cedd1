// Stand-in for the OnPlayer media-player library (dev.sajidali.onplayer), which no registry serves.
// Decoding and showing video is a device's work: this player keeps its state, position and volume
// and reports them, and plays nothing.
package dev.sajidali.onplayer.core

import android.os.SystemClock
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class Player {
    enum class State { IDLE, PLAYING, PAUSED, STOPPED, RELEASED }

    enum class TrackType { AUDIO, SUBTITLE }

    class Track(val type: TrackType, val name: String) {
        var isSelected = false
            internal set
    }

    private val mutableState = MutableStateFlow(State.IDLE)
    val state: StateFlow<State> = mutableState
    var url: String? = null
        private set
    var volume = 1f
        private set
    var view: VideoView? = null
        private set
    private var position = 0L
    private var playingSince = 0L
    private var onError: (Exception) -> Unit = {}

    // Nothing is decoded, so a stream's length and tracks are what the player was given.
    var duration = 0L
    val tracks = mutableListOf<Track>()

    val isPlaying: Boolean
        get() = state.value == State.PLAYING

    // While playing, the position runs with the clock from the last start or seek.
    val currentPosition: Long
        get() = if (isPlaying) position + SystemClock.uptimeMillis() - playingSince else position

    fun attachView(view: VideoView) {
        this.view = view
    }

    fun play(url: String, position: Long = 0L) {
        if (url.isBlank()) {
            stop()
            onError(IllegalArgumentException("No stream URL"))
            return
        }
        this.url = url
        this.position = position
        play()
    }

    fun play() {
        if (url == null) return
        playingSince = SystemClock.uptimeMillis()
        mutableState.value = State.PLAYING
    }

    fun pause() {
        position = currentPosition
        if (isPlaying) mutableState.value = State.PAUSED
    }

    fun stop() {
        position = 0L
        if (state.value != State.IDLE && state.value != State.RELEASED) mutableState.value = State.STOPPED
    }

    // A seek on a paused player resumes it from the new position.
    fun seekTo(position: Long) {
        this.position = position.coerceAtLeast(0L)
        playingSince = SystemClock.uptimeMillis()
        if (state.value == State.PAUSED) mutableState.value = State.PLAYING
    }

    fun getTracks(type: TrackType) = tracks.filter { it.type == type }

    fun selectTrack(track: Track) = getTracks(track.type).forEach { it.isSelected = it == track }

    fun setVolume(volume: Float) {
        this.volume = volume.coerceIn(0f, 1f)
    }

    fun setOnErrorListener(listener: (Exception) -> Unit) {
        onError = listener
    }

    companion object {
        @JvmStatic
        fun release(player: Player) {
            player.stop()
            player.view = null
            player.mutableState.value = State.RELEASED
        }
    }
}
