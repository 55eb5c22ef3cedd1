package com.welbera.androidiptv.main.preview

import com.welbera.androidiptv.main.PlayerMode
import com.welbera.dataprovider.models.Channel
import com.welbera.dataprovider.models.Program
import dev.sajidali.onplayer.core.Player
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The one playback session of the app: what plays, on the shared player, and hooks into the
 * screen that shows it.
 */
class PlayerController(val player: Player) {

    data class Playlist(val items: List<Channel>)

    /** channelIndex -1 means no channel; a catch-up state plays [catchupProgram] of that channel, timed by its place in the stream. */
    data class State(
        val playlist: Playlist? = null,
        val channelIndex: Int = -1,
        val isCatchup: Boolean = false,
        val catchupProgram: Program? = null,
        val url: String? = null
    ) {
        val channel: Channel?
            get() = playlist?.items?.getOrNull(channelIndex)
    }

    val state = MutableStateFlow(State())

    // The mode is part of the session, so every screen's view model sees the same one.
    val mode = MutableStateFlow(PlayerMode.PREVIEW)

    var onStart: () -> Unit = {}
    var onStop: () -> Unit = {}
    var onPause: () -> Unit = {}
    var onToggle: () -> Unit = {}
    var onSeek: (Long) -> Unit = {}
    var onFinish: () -> Unit = {}

    fun start(state: State) {
        this.state.value = state
        player.play(state.url.orEmpty())
        // A player that plays once play returns is ready; the controls then show the new channel.
        if (player.isPlaying) onFinish()
        onStart()
    }

    fun seek(position: Long) = onSeek(position)
}
