package com.welbera.androidiptv.main.preview

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import app.core.SettingsStore
import app.repository.AccountRepository
import app.repository.ChannelRepository
import app.repository.MediaRepository
import app.repository.PlaylistRepo
import com.welbera.androidiptv.main.PlayerMode
import com.welbera.androidiptv.player.vodUrl
import com.welbera.dataprovider.models.Channel
import com.welbera.dataprovider.models.Program
import dev.sajidali.onplayer.core.Player
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import utils.buildCatchupUrl

/** The live player's session: the playlist and channel, catch-up, the player mode, volume and loading. */
class PlayerViewModel(
    private val settings: SettingsStore,
    private val channelRepository: ChannelRepository,
    playlistRepo: PlaylistRepo,
    accountRepository: AccountRepository,
    private val dispatcher: CoroutineExceptionHandler,
    mediaRepository: MediaRepository,
    val playback: PlayerController
) : ViewModel() {

    val playerMode: StateFlow<PlayerMode> = playback.mode
    val playerState: StateFlow<Player.State> = playback.player.state
    val isLoading = MutableStateFlow(false)
    val volume = MutableStateFlow(1f)
    val error = MutableStateFlow<String?>(null)
    val announcementRepository = AnnouncementRepository(settings)

    // Cleared when the live player's view is built.
    var isPlayingFlag = false

    fun setMode(mode: PlayerMode) {
        playback.mode.value = mode
    }


    fun vodUrl(type: String, id: Int, ext: String) = settings.vodUrl(type, id, ext)

    fun hasPlaybackData() = playback.state.value.playlist?.items?.isNotEmpty() == true

    fun setChannel(channel: Channel) {
        val state = playback.state.value
        val index = state.playlist?.items?.indexOfFirst { it.id == channel.id } ?: -1
        playback.state.value = if (index == -1) {
            PlayerController.State(PlayerController.Playlist(listOf(channel)), 0)
        } else {
            state.copy(channelIndex = index, isCatchup = false, catchupProgram = null)
        }
    }

    /** Loads the channels of a category as the playlist and plays [channel], or its program [programId] as catch-up. */
    fun loadChannel(categoryId: Int, channel: Channel, programId: Int) = viewModelScope.launch(dispatcher) {
        val channels = channelRepository.channels(categoryId).ifEmpty { listOf(channel) }
        val index = channels.indexOfFirst { it.id == channel.id }.coerceAtLeast(0)
        val program = if (programId == -1) null else channelRepository.program(programId)
        if (settings.flag("go_to_full_screen")) setMode(PlayerMode.FULLSCREEN)
        play(PlayerController.State(PlayerController.Playlist(channels), index, program != null, program))
    }

    // A channel played from a list plays with its category as the playlist.
    fun playChannel(channel: Channel) {
        loadChannel(channel.categoryId, channel, -1)
    }

    fun playNext() = step(1)

    fun playPrevious() = step(-1)

    private fun step(by: Int) {
        val state = playback.state.value
        val size = state.playlist?.items?.size ?: return
        if (size == 0) return
        val index = (state.channelIndex + by).mod(size)
        viewModelScope.launch(dispatcher) {
            play(state.copy(channelIndex = index, isCatchup = false, catchupProgram = null))
        }
    }

    suspend fun retry() = play(playback.state.value)

    /** Plays the state's channel, live or as catch-up of its program. */
    suspend fun play(state: PlayerController.State) {
        val channel = state.channel ?: return
        // Autoplay follows each state change; the state that plays already goes on playing.
        if (state == playback.state.value && playback.player.isPlaying) return
        // The EPG's entry times the URL; the state keeps the programme's place in its stream, which starts with it.
        val program = state.catchupProgram?.takeIf { state.isCatchup }?.let { channelRepository.program(it.id) ?: it }
        val user = settings.user
        val server = settings.server
        val url = when {
            user == null || server == null -> ""
            program != null -> buildCatchupUrl(program, user, server, channel.streamId, -1L, -1L)
            else -> channel.getStreamUrl(user, server, "ts")
        }
        error.value = null
        isLoading.value = true
        channelRepository.watched(channel.id)
        playback.start(state.copy(url = url, catchupProgram = program?.copy(start = 0, end = program.duration) ?: state.catchupProgram))
        isLoading.value = false
    }

    /** The program that a catch-up of the live channel plays. */
    fun selectProgram(program: Program) {
        playback.state.value = playback.state.value.copy(catchupProgram = program)
    }

    /** Plays the selected program as catch-up, or else the one on air. */
    fun startCatchup() {
        val state = playback.state.value
        val channel = state.channel ?: return
        viewModelScope.launch(dispatcher) {
            val program = state.catchupProgram ?: channelRepository.airing(channel.id) ?: return@launch
            // Without the playing URL, a program already selected into the state still differs from the state that plays.
            play(state.copy(isCatchup = true, catchupProgram = program, url = null))
        }
    }

    fun seekCatchup(program: Program, offset: Long) {
        if (playback.state.value.catchupProgram == program) playback.seek(offset)
    }

    fun showError(error: Exception) {
        isLoading.value = false
        this.error.value = error.message
    }

    fun hideLoading() {
        isLoading.value = false
    }

    /** Announcements are the settings' notice, while there is one. */
    class AnnouncementRepository(private val settings: SettingsStore) {
        fun getAnnouncements(): Flow<List<String>> =
            settings.liveData.asFlow().map { listOfNotNull(it?.notice) }
    }
}
