/*
 * Screen that plays a series episode by episode on the VOD player. The view model resolves the
 * season's episodes and the start position. This fragment collects that state and plays each
 * episode or hands its URL to an outside player app. It also wires the next-episode button and
 * saves the position when paused.
 */
package com.welbera.androidiptv.player.series

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.callbacks.ActionHandler
import com.welbera.androidiptv.R
import com.welbera.androidiptv.base.collectWithLifecycle
import com.welbera.androidiptv.player.VodPlayerFragment
import series.SeriesPlayerFragmentInjector
import util.openWithPlayer

/**
 * Plays episode "episode" of season "season" of series "series" (arguments), from the start when
 * "start" is set; a "player" package hands the stream to that app instead.
 */
class SeriesPlayerFragment : VodPlayerFragment() {
    private val viewModel: SeriesPlayerViewModel by viewModels()

    fun seriesViewModel() = viewModel

    override fun inject() = (generatedComponent() as SeriesPlayerFragmentInjector).injectSeriesPlayerFragment(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        // index stays -1 until an episode is found, so a recreated view keeps the loaded state
        // instead of loading again; season defaults to 1.
        if (viewModel.state.value.index == -1) {
            viewModel.load(args.getInt("series"), args.getInt("season", 1), args.getInt("episode"), args.getBoolean("start"))
        }
        val playEpisode = ActionHandler(8, this)
        binding.controller.findViewById<View>(R.id.nextEpisode).setOnClickListener {
            // The next episode is the one after the current index; on the last episode the click
            // does nothing.
            viewModel.state.value.run { episodes.getOrNull(index + 1) }?.let(playEpisode)
        }
        viewModel.state.collectWithLifecycle(lifecycleScope, viewLifecycleOwner) { state ->
            val episode = state.episode ?: return@collectWithLifecycle
            val packageName = args.getString("player").orEmpty()
            // An outside player is used only once a URL exists; the fragment then pops itself off
            // the back stack, so it never plays the stream itself.
            if (packageName.isNotEmpty() && state.url != null) {
                requireActivity().openWithPlayer(state.url, packageName)
                parentFragmentManager.popBackStack()
                return@collectWithLifecycle
            }
            info = "${episode.title}\nSeason ${episode.season}"
            play(episode.title, state.url, state.position)
            // On the last episode the next-episode title is empty.
            binding.controller.showNextEpisode(state.episodes.getOrNull(state.index + 1)?.title.orEmpty())
        }
    }

    override fun onPause() {
        super.onPause()
        viewModel.savePosition(player.get().currentPosition)
    }
}
