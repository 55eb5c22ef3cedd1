/*
 * Runs the live TV player screen inside a parent fragment. It attaches the media player to the
 * video view and links three view models owned by the parent fragment, plus one at activity scope.
 * Player state flows to the controls, and control events such as clicks, keys, seek percents and
 * seek offsets flow back as player calls. Most collectors switch to the main thread before they
 * touch the controls or the player. The player is stopped on pause, stopped and released on
 * destroy, and its callbacks and listeners are set again each time the view is created.
 */
package com.welbera.androidiptv.main.preview

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.callbacks.ActionHandler
import app.ui.callbacks.CallbackDispatcher2
import com.welbera.androidiptv.R
import com.welbera.androidiptv.base.BaseFragment
import com.welbera.androidiptv.base.accumulate
import com.welbera.androidiptv.base.collectIn
import com.welbera.androidiptv.base.collectLatestWithLifecycle
import com.welbera.androidiptv.base.collectWithLifecycle
import com.welbera.androidiptv.base.isPlaying
import com.welbera.androidiptv.base.isTv
import com.welbera.androidiptv.base.rotate
import com.welbera.androidiptv.base.viewBinding
import com.welbera.androidiptv.databinding.FragmentLivePlayerBinding
import app.main.MainViewModel
import com.welbera.androidiptv.main.PlayerMode
import app.preview.controller.LiveControllerViewModel
import com.welbera.androidiptv.ui.handlers.SharedViewModel
import com.welbera.androidiptv.utils.log
import dev.sajidali.onplayer.core.Player
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import preview.LivePlayerFragmentInjector

class LivePlayerFragment : BaseFragment() {

    /**
     * Registered in onCreate and used only to hand the current stream to another app through
     * ACTION_VIEW; the result callback is empty, so whatever comes back is ignored.
     */
    lateinit var resultLauncher: ActivityResultLauncher<Intent>

    /**
     * Read in onViewCreated, onPause and onDestroy, so it must be set before the view is created
     * or these calls throw.
     */
    lateinit var mediaPlayer: Player

    /**
     * Built for each open-with request and passed through distinctUntilChanged, so a repeat for
     * the same channel at the same player position launches nothing, while a changed position
     * does.
     */
    data class OpenWithData(
        val id: Int,
        val name: String,
        val url: String,
        val position: Long,
        val resume: Boolean = true
    )

    val binding by viewBinding(FragmentLivePlayerBinding::bind)
    /**
     * These three use the parent fragment as owner, so they are shared with other children of that
     * parent; requireParentFragment throws if this fragment is not nested.
     */
    val playerViewModel: PlayerViewModel by viewModels(ownerProducer = { requireParentFragment() })
    val channelListViewModel: MainViewModel by viewModels(ownerProducer = { requireParentFragment() })
    val controlsViewModel: LiveControllerViewModel by viewModels(ownerProducer = { requireParentFragment() })

    private val sharedViewModel: SharedViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        (generatedComponent() as LivePlayerFragmentInjector).injectLivePlayerFragment(this)
        super.onCreate(savedInstanceState)
        // Activity result launchers must be registered before the fragment is started, which is
        // why this happens in onCreate.
        resultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_live_player, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stop comes before release; the player is not used by this fragment after release.
        mediaPlayer.stop()
        Player.release(mediaPlayer)
    }

    // Only stopped here: the player is released at destroy, and a resume plays on it again.
    override fun onPause() {
        super.onPause()
        mediaPlayer.stop()
    }

    override fun onResume() {
        super.onResume()

        // The flag is reset to false in onViewCreated. While it is false, resume only tries
        // autoplay; while it is true but playback data is missing, the screen is left by popping
        // the child back stack first, or by navigating up if that stack is empty.
        if (!playerViewModel.isPlayingFlag) {
            autoPlayIfReady() // attempt to autoplay if we have data
        } else if (!playerViewModel.hasPlaybackData()) {
            // navigate up to previous screen
            if (childFragmentManager.backStackEntryCount > 0) {
                childFragmentManager.popBackStack()
            } else {
                findNavController().navigateUp()
            }
        }

    }

    fun autoPlayIfReady() {
        // Takes a snapshot of the current playback state. Nothing plays unless a current channel,
        // a selected item and a non-empty playlist are all present. When they are, the snapshot is
        // played in the fragment's lifecycle scope, not the view's.
        val currentPlayerState = playerViewModel.playback.state.value
        if (channelListViewModel.selection.currentChannel != null && channelListViewModel.selection.selectedItem != null && currentPlayerState.playlist?.items?.isNotEmpty() == true) {
            showControlsIfFullscreen()
            lifecycleScope.launch {
                playerViewModel.play(currentPlayerState)
            }
        }
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        log("Parent Fragment : ${requireParentFragment()}")
        mediaPlayer.attachView(binding.videoView)
        playerViewModel.isPlayingFlag = false
        if (playerViewModel.playerMode.value == PlayerMode.FULLSCREEN) {
            // The back arrow's visibility is only set in fullscreen, where it is hidden on TV; in
            // other modes it stays as the layout left it.
            binding.ivBack.visibility = if (isTv()) View.GONE else View.VISIBLE
        }
        binding.ivBack.setOnClickListener {
            findNavController().navigateUp()
        }

        // announcements are only shown in fullscreen
        playerViewModel.playerMode.flatMapLatest { mode ->
            if (mode == PlayerMode.FULLSCREEN) {
                playerViewModel.announcementRepository.getAnnouncements()
                    .distinctUntilChanged()
                    .filter { it.isNotEmpty() }
                    .rotate()
            } else {
                // When the mode leaves fullscreen, flatMapLatest cancels the announcement flow,
                // and showAnnouncement receives null.
                flowOf(null)
            }
        }.collectWithLifecycle(lifecycleScope, viewLifecycleOwner) { announcement ->
            withContext(Dispatchers.Main) {
                controlsViewModel.showAnnouncement(announcement)
            }
        }

        binding.videoView.setOnTouchListener { _, _ ->
            showControlsIfFullscreen()
            false
        }

        // Null channels are ignored; each non-null channel is played on the main thread.
        controlsViewModel.selectedChannel.collectIn(viewLifecycleOwner.lifecycleScope) { channel ->
            if (channel == null) return@collectIn
            withContext(Dispatchers.Main) {
                playerViewModel.playChannel(channel)
            }
        }

        // A start shows the programme info in any mode; the controls show it once the mode is fullscreen.
        playerViewModel.playback.onStart = { controlsViewModel.showProgramInfo(true) }
        // These hooks route playback commands to this fragment's player and controls; they are
        // replaced each time the view is created.
        playerViewModel.playback.onStop = { mediaPlayer.stop() }
        playerViewModel.playback.onPause = { mediaPlayer.pause() }
        playerViewModel.playback.onToggle = { togglePlayback() }
        playerViewModel.playback.onSeek = { position: Long -> mediaPlayer.seekTo(position) }
        playerViewModel.playback.onFinish = { controlsViewModel.hideBuffering() }

        playerViewModel.playerState.collectWithLifecycle(lifecycleScope, viewLifecycleOwner) { state ->
            withContext(Dispatchers.Main) {
                controlsViewModel.setPlaying(state.isPlaying())
            }
        }

        // collectLatest means a newer loading value cancels the handling of an older one that is
        // still waiting for the main thread.
        playerViewModel.isLoading.collectLatestWithLifecycle(lifecycleScope, viewLifecycleOwner) { loading ->
            withContext(Dispatchers.Main) {
                controlsViewModel.setBuffering(loading)
            }
        }

        // States with channelIndex -1 never reach the controls. This collector comes first, so that autoplay
        // below finds the channel selected, also for a start made before this view existed.
        playerViewModel.playback.state
            .filter { it.channelIndex != -1 }
            .collectWithLifecycle(lifecycleScope, viewLifecycleOwner) { state ->
                withContext(Dispatchers.Main) {
                    controlsViewModel.setState(state)
                    state.channel?.let(channelListViewModel::playChannel)
                }
            }

        // Each playlist update switches to the playback state flow. Later state changes keep
        // calling autoPlayIfReady until the next update arrives, but only for states whose
        // playlist has items.
        channelListViewModel.playlistUpdates
            .flatMapLatest { playerViewModel.playback.state }
            .filter { it.playlist != null }
            .collectWithLifecycle(lifecycleScope, viewLifecycleOwner) { state ->
                withContext(Dispatchers.Main) {
                    if (state.playlist?.items?.isNotEmpty() == true) {
                        autoPlayIfReady()
                    }
                }
            }

        // Any event from the activity-scoped model retries autoplay, whatever its value.
        sharedViewModel.event.observe(viewLifecycleOwner) {
            autoPlayIfReady()
        }

        playerViewModel.playerMode.collectWithLifecycle(lifecycleScope, viewLifecycleOwner) { mode ->
            withContext(Dispatchers.Main) {
                controlsViewModel.setPlayerMode(mode)
            }
        }

        playerViewModel.volume.collectWithLifecycle(lifecycleScope, viewLifecycleOwner) { volume ->
            withContext(Dispatchers.Main) {
                mediaPlayer.setVolume(volume)
            }
        }

        mediaPlayer.setOnErrorListener { error ->
            playerViewModel.showError(error)
        }

        // handle touching of the video element.
        binding.videoView.setOnTouchListener { _, _ ->
            showControlsIfFullscreen()
            // Returning false leaves the touch unconsumed, so the click listener below still
            // fires; a tap both shows the controls and toggles playback.
            false // handle onClick listener
        }
        binding.videoView.setOnClickListener {
            togglePlayback()
        }

        controlsViewModel.playPauseClicks.collectWithLifecycle(lifecycleScope, viewLifecycleOwner) {
            withContext(Dispatchers.Main) {
                togglePlayback()
            }
        }
        controlsViewModel.nextClicks.collectWithLifecycle(lifecycleScope, viewLifecycleOwner) {
            withContext(Dispatchers.Main) {
                playerViewModel.playNext()
            }
        }
        controlsViewModel.previousClicks.collectWithLifecycle(lifecycleScope, viewLifecycleOwner) {
            withContext(Dispatchers.Main) {
                playerViewModel.playPrevious()
            }
        }
        controlsViewModel.retryClicks.collectWithLifecycle(lifecycleScope, viewLifecycleOwner) {
            // Runs without switching threads, then reads the player state right after the retry to
            // resync the play indicator.
            playerViewModel.retry()
            controlsViewModel.setPlaying(playerViewModel.playerState.value.isPlaying())
        }

        controlsViewModel.stateRequests
            .flatMapLatest { playerViewModel.playback.state }
            .filter { it.isCatchup }
            .collectWithLifecycle(lifecycleScope, viewLifecycleOwner) { }

        controlsViewModel.openWith
            .map { channel -> OpenWithData(channel.id, channel.name, channel.url, mediaPlayer.currentPosition) }
            .distinctUntilChanged()
            .collectWithLifecycle(lifecycleScope, viewLifecycleOwner) { data ->
                withContext(Dispatchers.Main) {
                    resultLauncher.launch(
                        Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(data.url), "video/*")
                    )
                }
            }

        // seek to a percentage of the catch-up program
        controlsViewModel.seekPercent.collectWithLifecycle(lifecycleScope, viewLifecycleOwner) { percent ->
            val state = playerViewModel.playback.state.value
            if (!state.isCatchup) return@collectWithLifecycle
            val program = state.catchupProgram ?: return@collectWithLifecycle
            val (start, duration) = withContext(Dispatchers.Main) { program.start to program.duration }
            // With duration 3600000 and percent 25, position is 3600000 * 25 / 100 = 900000, and
            // the seek goes to start + 900000, an absolute point in the program.
            val position = duration * percent / 100
            withContext(Dispatchers.Main) {
                mediaPlayer.seekTo(start + position)
            }
        }

        controlsViewModel.previewPercent.collectWithLifecycle(lifecycleScope, viewLifecycleOwner) { percent ->
            val state = playerViewModel.playback.state.value
            if (!state.isCatchup) return@collectWithLifecycle
            val program = state.catchupProgram ?: return@collectWithLifecycle
            val (_, duration) = withContext(Dispatchers.Main) { program.start to program.duration }
            // Unlike the seek above, the preview gets the position relative to the program start,
            // without adding start.
            val position = duration * percent / 100
            withContext(Dispatchers.Main) {
                controlsViewModel.showSeekPreview(position, program)
            }
        }

        // sums up the seek offsets, ignoring steps that would leave the catch-up program
        controlsViewModel.seekOffsets.accumulate(
            { total: Long, offset: Long ->
                val newTotal = offset + total
                val state = playerViewModel.playback.state.value
                // Outside catch-up, the running total restarts from the latest offset; with no
                // catch-up program, the total is kept unchanged.
                if (!state.isCatchup) return@accumulate offset
                val program = state.catchupProgram ?: return@accumulate total
                val (start, duration) = withContext(Dispatchers.Main) { program.start to program.duration }
                val position = start + newTotal
                // A step is dropped, keeping the previous total, when start + new total falls
                // below 0 or past the program's end, start + duration. For example, total 30000,
                // offset 10000, start 0 and duration 35000 give 40000 > 35000, so the total stays 30000.
                if (0L > position || position > start + duration) total else newTotal
            },
            { total: Long ->
                val program = playerViewModel.playback.state.value.catchupProgram ?: return@accumulate
                withContext(Dispatchers.Main) {
                    controlsViewModel.showSeekPreview(total, program)
                }
            }
        ).filter { it != 0L }
            .collectLatestWithLifecycle(lifecycleScope, viewLifecycleOwner) { offset ->
                val state = playerViewModel.playback.state.value
                // On a live channel that is not yet in catch-up, a nonzero offset starts catch-up
                // instead of seeking. Otherwise the program is sought by the total, and handling
                // returns when there is no catch-up program.
                if (state.channelIndex != -1 && !state.isCatchup) {
                    withContext(Dispatchers.Main) {
                        playerViewModel.startCatchup()
                    }
                } else {
                    val program = state.catchupProgram ?: return@collectLatestWithLifecycle
                    withContext(Dispatchers.Main) {
                        playerViewModel.seekCatchup(program, offset)
                    }
                }
            }

        // Key events reaching the root view are handed to the controls model.
        binding.root.onKeyEvent = { event ->
            controlsViewModel.handleKeyEvent(event)
        }

        // A program picked in the controls plays as catch-up; sync messages show in fullscreen.
        val selectProgram = ActionHandler(13, this)
        controlsViewModel.programs.selections.collectWithLifecycle(lifecycleScope, viewLifecycleOwner) { selectProgram(it) }
        channelListViewModel.syncMessage.observe(viewLifecycleOwner, CallbackDispatcher2(9, this)::invoke)
    }

    override fun onHide() {
        playerViewModel.hideLoading()
        // Loading is always hidden, but buffering is only hidden in fullscreen mode.
        if (playerViewModel.playerMode.value == PlayerMode.FULLSCREEN) {
            controlsViewModel.hideBuffering()
        }
    }

    private fun showControlsIfFullscreen() {
        if (playerViewModel.playerMode.value == PlayerMode.FULLSCREEN) {
            controlsViewModel.showProgramInfo(true)
        }
    }

    /**
     * Public entry point for other callers; it shows the controls in fullscreen only.
     */
    fun showControls() = showControlsIfFullscreen()

    fun togglePlayback() {
        // Decides by the player's own isPlaying. A pause sets the controls to muted, and a play
        // clears muted.
        if (mediaPlayer.isPlaying) {
            mediaPlayer.pause()
            controlsViewModel.setMuted(true)
        } else {
            mediaPlayer.play()
            controlsViewModel.setMuted(false)
        }
    }
}
