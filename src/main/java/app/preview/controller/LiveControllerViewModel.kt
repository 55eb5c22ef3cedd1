package app.preview.controller

import android.view.KeyEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welbera.androidiptv.base.collectIn
import com.welbera.androidiptv.base.emitIn
import app.repository.ChannelRepository
import app.repository.PlaylistRepo
import app.util.isAiring
import com.welbera.androidiptv.utils.log
import app.util.totalDuration
import com.welbera.androidiptv.main.PlayerMode
import com.welbera.androidiptv.main.preview.PlayerController
import com.welbera.dataprovider.models.Channel
import com.welbera.dataprovider.models.Program
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Each event flow uses DROP_OLDEST, so nothing ever suspends on send.
@OptIn(FlowPreview::class)
class LiveControllerViewModel(
    val channelRepository: ChannelRepository,
    val programRepository: PlaylistRepo
) : ViewModel() {
    val uiState = MutableStateFlow(PlaybackState(false, false, false, false, "", 0L, 0L, ""))
    val currentChannel = MutableStateFlow<Channel?>(null)
    val programToShow = MutableStateFlow<Program?>(null)

    // Fire-and-forget emissions from the zapping/playback actions; each one
    // restarts the debounce that clears the matching state flag.
    val playRequests = MutableSharedFlow<Boolean>(1, 2, BufferOverflow.DROP_OLDEST)
    val programInfoRequests = MutableSharedFlow<Boolean>(1, 2, BufferOverflow.DROP_OLDEST)
    val infoRequests = MutableSharedFlow<Boolean>(1, 2, BufferOverflow.DROP_OLDEST)
    val pauseRequests = MutableSharedFlow<Boolean>(1, 2, BufferOverflow.DROP_OLDEST)

    // Controller events without replay or extra buffer.
    val channelUpEvents = MutableSharedFlow<Unit>()
    val channelDownEvents = MutableSharedFlow<Unit>()
    val playPauseEvents = MutableSharedFlow<Unit>()
    val rewindEvents = MutableSharedFlow<Unit>()
    val fastForwardEvents = MutableSharedFlow<Unit>()
    val stopEvents = MutableSharedFlow<Unit>()

    /**
     * Each collector clears its flag only once its flow has been quiet for the given time; every
     * new request restarts the wait, and the emitted value is ignored.
     */
    init {
        programInfoRequests
            .debounce(5.seconds)
            .collectIn(viewModelScope) {
                uiState.value = uiState.value.copy(isBuffering = false)
            }
        playRequests
            .debounce(10.seconds)
            .collectIn(viewModelScope) {
                uiState.value = uiState.value.copy(isLoading = false)
            }
        infoRequests
            .debounce(5.seconds)
            .collectIn(viewModelScope) {
                uiState.value = uiState.value.copy(info = "")
            }
        pauseRequests
            .debounce(10.seconds)
            .collectIn(viewModelScope) {
                uiState.value = uiState.value.copy(isPaused = false)
            }
    }

    /**
     * Declared after init, so init cannot reference these flows.
     */
    val seekToRequests = MutableSharedFlow<Long>()
    val seekByPercentProgressRequests = MutableSharedFlow<Int>()
    val seekByPercentRequests = MutableSharedFlow<Int>()

    fun hideLoading() {
        uiState.value = uiState.value.copy(isLoading = false)
    }

    fun hideBuffering() {
        uiState.value = uiState.value.copy(isBuffering = false)
    }

    fun showProgram(programToShow: Program) {
        this.programToShow.value = programToShow
        // The duration is the program's length; elapsed is the time since start divided by 1000 (a
        // 90500 difference gives 90), or 0 when not airing.
        uiState.value = uiState.value.copy(
            durationSeconds = programToShow.totalDuration(),
            elapsedSeconds = if (programToShow.isAiring())
                (System.currentTimeMillis() - programToShow.startTime) / 1000
            else 0
        )
    }

    fun showProgramInfo(loading: Boolean) {
        // Buffering is always set here but auto-clears only when loading is true; otherwise it
        // stays until hideBuffering.
        uiState.value = uiState.value.copy(isLoading = false, isBuffering = true)
        log("showProgramInfo: ${uiState.value.isBuffering}")
        if (loading) {
            programInfoRequests.emitIn(viewModelScope, true)
        }
    }

    fun setMuted(isMuted: Boolean) {
        uiState.value = uiState.value.copy(isMuted = isMuted)
    }

    fun setPosition(durationSeconds: Long, elapsedSeconds: Long) {
        uiState.value = uiState.value.copy(
            durationSeconds = durationSeconds,
            elapsedSeconds = elapsedSeconds
        )
    }

    // The names the live player reads these flows by.
    val selectedChannel get() = currentChannel
    val playPauseClicks get() = playPauseEvents
    val nextClicks get() = channelUpEvents
    val previousClicks get() = channelDownEvents
    val seekPercent get() = seekByPercentRequests
    val previewPercent get() = seekByPercentProgressRequests
    val seekOffsets get() = seekToRequests

    val retryClicks = MutableSharedFlow<Unit>()
    val stateRequests = MutableSharedFlow<Unit>()
    val openWith = MutableSharedFlow<StreamLink>()
    val playbackState = MutableStateFlow(PlayerController.State())
    val playerMode = MutableStateFlow(PlayerMode.PREVIEW)
    val programs = Programs()

    /** A stream to hand to an outside player. */
    data class StreamLink(val id: Int, val name: String, val url: String)

    /** The programs of the playing channel around now; selecting one shows it, and plays it from its start once it has begun. */
    inner class Programs {
        val items = MutableStateFlow<List<Program>>(emptyList())
        val selections = MutableSharedFlow<Program>()

        fun load(channelId: Int) = viewModelScope.launch {
            val now = System.currentTimeMillis()
            items.value = withContext(Dispatchers.IO) { programRepository.programDao.getPrograms(channelId, now - DAY_MS, now + DAY_MS) }
            showPlaying()
        }

        // The catch-up programme, or on a live channel the one on air.
        fun showPlaying() = playbackState.value.let { if (it.isCatchup) it.catchupProgram else items.value.find { p -> p.isAiring() } }?.let(::showProgram)

        fun select(id: Int) {
            val program = items.value.find { it.id == id } ?: return
            showProgram(program)
            if (program.start <= System.currentTimeMillis()) selections.emitIn(viewModelScope, program)
        }
    }

    fun setPlaying(playing: Boolean) {
        if (playing) uiState.value = uiState.value.copy(isPaused = false) else requestPause()
    }

    fun setBuffering(loading: Boolean) {
        if (loading) requestPlay() else hideLoading()
    }

    fun setState(state: PlayerController.State) {
        val channel = state.channel
        val changed = channel != null && channel.id != playbackState.value.channel?.id
        playbackState.value = state
        if (changed) programs.load(channel!!.id) else programs.showPlaying()
    }

    fun setPlayerMode(mode: PlayerMode) {
        playerMode.value = mode
    }

    fun showAnnouncement(announcement: String?) {
        uiState.value = uiState.value.copy(message = announcement.orEmpty())
    }

    /** Shows a seek target, [position] ms into [program]. */
    fun showSeekPreview(position: Long, program: Program) {
        programToShow.value = program
        setPosition(program.totalDuration(), position / 1000)
    }

    /** Media and channel keys drive playback; any other key is left to the views. */
    fun handleKeyEvent(event: KeyEvent): Boolean {
        if (event.action != KeyEvent.ACTION_DOWN) return false
        when (event.keyCode) {
            KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> playPauseEvents.emitIn(viewModelScope, Unit)
            KeyEvent.KEYCODE_CHANNEL_UP, KeyEvent.KEYCODE_MEDIA_NEXT -> channelUpEvents.emitIn(viewModelScope, Unit)
            KeyEvent.KEYCODE_CHANNEL_DOWN, KeyEvent.KEYCODE_MEDIA_PREVIOUS -> channelDownEvents.emitIn(viewModelScope, Unit)
            KeyEvent.KEYCODE_MEDIA_REWIND -> viewModelScope.launch { SeekToAction(this@LiveControllerViewModel, -SEEK_STEP_MS).invoke() }
            KeyEvent.KEYCODE_MEDIA_FAST_FORWARD -> viewModelScope.launch { SeekToAction(this@LiveControllerViewModel, SEEK_STEP_MS).invoke() }
            else -> return false
        }
        return true
    }

    companion object {
        const val SEEK_STEP_MS = 10_000L
        const val DAY_MS = 86_400_000L

        /** Marks playback as loading and fires the auto-clear debounce. */
        fun LiveControllerViewModel.requestPlay() {
            // Loading clears itself 10 seconds after the last play request unless hideLoading runs
            // sooner; programme info already shown stays for its own 5 seconds.
            uiState.value = uiState.value.copy(isLoading = true)
            playRequests.emitIn(viewModelScope, true)
        }

        /** Marks playback as paused and fires the auto-clear debounce. */
        fun LiveControllerViewModel.requestPause() {
            // Paused reverts to false 10 seconds after the last pause request.
            uiState.value = uiState.value.copy(isPaused = true)
            pauseRequests.emitIn(viewModelScope, true)
        }

        /** Shows a transient info message and fires the auto-clear debounce. */
        fun LiveControllerViewModel.requestInfo(info: String) {
            // A newer message within 5 seconds replaces this one and postpones the clear.
            uiState.value = uiState.value.copy(info = info)
            infoRequests.emitIn(viewModelScope, true)
        }
    }
}
