/*
 * Lists one season's episodes from EpisodesViewModel and lets the focusable details pane switch
 * seasons. onViewCreated hands the adapter's three callbacks to handler objects made with this
 * fragment. It then observes the list and the details event for the view's lifetime and loads the
 * season. A picked season is written back into the arguments, and showEpisodes passes it to the
 * player.
 */
package episodes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.base.ContentEvent
import app.ui.callbacks.CallbackDispatcher
import app.ui.callbacks.CallbackDispatcher2
import app.ui.handlers.UiEventHandler
import app.ui.handlers.UiStateHandler
import app.utils.EpisodeSource
import com.welbera.androidiptv.R
import com.welbera.androidiptv.base.BaseFragment
import com.welbera.androidiptv.base.viewBinding
import com.welbera.androidiptv.databinding.FragmentContentBinding
import com.welbera.androidiptv.player.series.SeriesPlayerFragment
import com.welbera.dataprovider.models.Episode
import kotlinx.coroutines.launch
import series.openScreen
import series.showMenu

// The episodes of one season (arguments "series" and "season"): a click offers the play menu.
class EpisodesFragment : BaseFragment() {
    val episodesViewModel: EpisodesViewModel by viewModels()
    val viewModel get() = episodesViewModel
    val binding by viewBinding(FragmentContentBinding::bind)
    val adapter = EpisodesAdapter()

    // Set once an episode was picked, so the list stops moving focus to the episode in progress.
    var pendingOpen = false
    /**
     * A property delegate to pendingOpen, so both names read and write the same flag.
     */
    var episodeSelected by ::pendingOpen

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_content, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.requestFocus()
        adapter.onEpisodeClick = CallbackDispatcher(9, this)
        adapter.onEpisodeLongClick = UiStateHandler(12, this)
        adapter.onEpisodeFocus = UiEventHandler(13, this)
        episodesViewModel.episodes.observe(viewLifecycleOwner, CallbackDispatcher2(7, this)::invoke)
        episodesViewModel.event.observe(viewLifecycleOwner) { event ->
            val episode = (event as ContentEvent.ContentAction).item as Episode
            binding.detailsView.setLine1(episode.title)
        }
        // The details pane offers the series' seasons, to a remote too; a pick shows that season's episodes.
        binding.detailsView.isFocusable = true
        binding.detailsView.setOnClickListener {
            viewLifecycleOwner.lifecycleScope.launch {
                // The series id is read again on each click. seasons runs its request on the IO
                // dispatcher while this coroutine, bound to the view lifecycle, waits for it.
                val seasons = episodesViewModel.seasons(requireArguments().getInt("series"))
                showMenu("Seasons", seasons.map { "Season $it" }) {
                    // The menu index maps to a season number: picking index 0 of [2, 3] stores
                    // season 2. Storing it in the arguments keeps showEpisodes on that season.
                    requireArguments().putInt("season", seasons[it])
                    episodesViewModel.load(requireArguments().getInt("series"), seasons[it])
                }
            }
        }
        // Loads only when the view model holds no list yet, for example on first creation rather
        // than after the view is recreated. The season defaults to 1 when the argument is absent.
        if (episodesViewModel.episodes.value == null) {
            episodesViewModel.load(requireArguments().getInt("series"), requireArguments().getInt("season", 1))
        }
    }

    // Plays the list from index in the series player; packageName names an external player.
    fun showEpisodes(episodes: List<Episode>, index: Int, fromStart: Boolean, source: EpisodeSource, packageName: String = "") {
        // A negative index returns without opening anything. Any other index must lie within
        // episodes.
        if (index < 0) return
        openScreen(SeriesPlayerFragment::class.java, bundleOf(
            "series" to requireArguments().getInt("series"), "season" to requireArguments().getInt("season", 1),
            "episode" to episodes[index].id, "start" to fromStart, "source" to source.name, "player" to packageName
        ))
    }
}
