package com.welbera.androidiptv.main.preview.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.preview.controller.LiveControllerViewModel
import app.preview.controller.SeekByPercentAction
import app.preview.controller.SeekByPercentProgressAction
import app.ui.callbacks.CallbackDispatcher2
import com.welbera.androidiptv.R
import com.welbera.androidiptv.base.BaseFragment
import com.welbera.androidiptv.base.collectWithLifecycle
import com.welbera.androidiptv.base.emitIn
import com.welbera.androidiptv.main.PlayerMode
import com.welbera.androidiptv.main.preview.PlayerViewModel
import controller.LiveControllerFragmentInjector
import dev.sajidali.onplayer.core.Player
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/** The live player's overlay: channel, program, loading and messages, and the playback buttons. */
class LiveControllerFragment : BaseFragment() {

    lateinit var player: Player

    val viewModel: LiveControllerViewModel by viewModels(ownerProducer = { requireParentFragment() })
    private val playerViewModel: PlayerViewModel by viewModels(ownerProducer = { requireParentFragment() })

    override fun onCreate(savedInstanceState: Bundle?) {
        (generatedComponent() as LiveControllerFragmentInjector).injectLiveControllerFragment(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_live_controller, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val controls = view.findViewById<View>(R.id.controls)
        val loading = view.findViewById<View>(R.id.loading)
        val message = view.findViewById<TextView>(R.id.txtMessage)
        val channel = view.findViewById<TextView>(R.id.txtChannel)
        val program = view.findViewById<TextView>(R.id.txtProgram)
        val progress = view.findViewById<SeekBar>(R.id.progress)
        val programList = view.findViewById<LinearLayout>(R.id.programList)
        val playPause = view.findViewById<ImageView>(R.id.btnPlayPause)

        fun View.emits(events: MutableSharedFlow<Unit>) = setOnClickListener { events.emitIn(lifecycleScope, Unit) }
        playPause.emits(viewModel.playPauseEvents)
        view.findViewById<View>(R.id.btnNext).emits(viewModel.channelUpEvents)
        view.findViewById<View>(R.id.btnPrevious).emits(viewModel.channelDownEvents)
        view.findViewById<View>(R.id.btnRetry).emits(viewModel.retryClicks)
        view.findViewById<View>(R.id.btnOpenWith).setOnClickListener {
            val current = viewModel.playbackState.value.channel ?: return@setOnClickListener
            val url = player.url ?: return@setOnClickListener
            viewModel.openWith.emitIn(lifecycleScope, LiveControllerViewModel.StreamLink(current.id, current.name.orEmpty(), url))
        }

        // Dragging previews a point of the catch-up program; letting go seeks there.
        progress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            private fun percent(bar: SeekBar) = if (bar.max > 0) bar.progress * 100 / bar.max else 0

            override fun onProgressChanged(bar: SeekBar, value: Int, fromUser: Boolean) {
                if (fromUser) lifecycleScope.launch { SeekByPercentProgressAction(viewModel, percent(bar)).invoke() }
            }

            override fun onStartTrackingTouch(bar: SeekBar) {}

            override fun onStopTrackingTouch(bar: SeekBar) {
                lifecycleScope.launch { SeekByPercentAction(viewModel, percent(bar)).invoke() }
            }
        })
        // A player error shows over the panel's message and the programme info until a new play clears it.
        fun showMessage() {
            message.text = playerViewModel.error.value ?: viewModel.uiState.value.let { it.message.ifEmpty { it.info } }
            message.isVisible = message.text.isNotEmpty()
        }
        viewModel.uiState.combine(playerViewModel.playerMode) { state, _ -> state }.collectWithLifecycle(lifecycleScope, viewLifecycleOwner) { state ->
            // The program info shows in fullscreen while it is asked for, or while playback is paused.
            controls.isVisible = playerViewModel.playerMode.value == PlayerMode.FULLSCREEN && (state.isBuffering || state.isPaused)
            loading.isVisible = state.isLoading
            showMessage()
            progress.max = state.durationSeconds.toInt()
            progress.progress = state.elapsedSeconds.toInt()
            playPause.setImageResource(if (state.isPaused) R.drawable.ic_play else R.drawable.ic_pause)
        }
        playerViewModel.error.collectWithLifecycle(lifecycleScope, viewLifecycleOwner) { showMessage() }
        viewModel.playbackState.collectWithLifecycle(lifecycleScope, viewLifecycleOwner) { channel.text = it.channel?.name }
        viewModel.programToShow.collectWithLifecycle(lifecycleScope, viewLifecycleOwner) { program.text = it?.title }
        val selectProgram = CallbackDispatcher2(10, this)
        viewModel.programs.items.collectWithLifecycle(lifecycleScope, viewLifecycleOwner) { programs ->
            programList.removeAllViews()
            for (item in programs) {
                val row = layoutInflater.inflate(R.layout.live_program_item, programList, false) as TextView
                row.text = item.title
                row.setOnClickListener { selectProgram(item) }
                programList.addView(row)
            }
        }
    }
}
