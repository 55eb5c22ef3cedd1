/*
 * Starts archive playback of one programme and keeps a playing flag for the screens that show it.
 * load looks up the channel and programme and builds the catch-up URL from the saved user and
 * server. It then hands the shared player controller a state whose playlist holds that one
 * channel.
 */
package com.welbera.androidiptv.player.catchup

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.SettingsStore
import app.repository.ChannelRepository
import app.repository.PlaylistRepo
import com.welbera.androidiptv.main.preview.PlayerController
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import utils.buildCatchupUrl

/** The playback view model of the catch-up and local players. */
class CatchupPlaybackViewModel(
    private val settings: SettingsStore,
    private val channelRepository: ChannelRepository,
    playlistRepo: PlaylistRepo,
    private val playerController: PlayerController
) : ViewModel() {
    val playing = MutableStateFlow(false)

    fun setPlaying(playing: Boolean) {
        this.playing.value = playing
    }

    /** Plays program [programId] of channel [channelId] from the portal's archive. */
    fun load(channelId: Int, programId: Int) = viewModelScope.launch {
        // If either lookup finds nothing, the coroutine just ends and no playback starts.
        val channel = channelRepository.getChannel(channelId) ?: return@launch
        val program = channelRepository.program(programId) ?: return@launch
        val user = settings.user
        val server = settings.server
        // A missing user or server gives a null URL, and the state is still started with it.
        val url = if (user == null || server == null) null else buildCatchupUrl(program, user, server, channel.streamId, -1L, -1L)
        playerController.start(PlayerController.State(PlayerController.Playlist(listOf(channel)), 0, true, program, url))
    }
}
