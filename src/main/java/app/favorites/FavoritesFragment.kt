/*
 * Shows the favourites as one-line rows and acts on what its view model loads. A channel starts
 * preview playback in the activity-wide player. Movie and series results are opened through
 * MovieListFragment.observeSelection.
 */
package app.favorites

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.list.ItemListAdapter
import app.list.listView
import app.main.MainViewModel
import app.movielist.MovieListFragment
import app.ui.callbacks.CallbackDispatcher2
import com.welbera.androidiptv.main.PlayerMode
import com.welbera.androidiptv.main.preview.PlayerViewModel
import com.welbera.dataprovider.models.FavoriteWithData

/**
 * The favourites: a live channel plays in the preview (a second click makes it full screen), a
 * series or movie opens its screen.
 */
class FavoritesFragment : MovieListFragment() {

    val viewModel: FavoritesViewModel by viewModels()
    /**
     * Scoped to the parent fragment, so it is the same instance that the parent and its other
     * children use.
     */
    val mainViewModel: MainViewModel by viewModels({ requireParentFragment() })
    /**
     * Activity-scoped, so playback goes to the player that the live preview shows.
     */
    val playerViewModel: PlayerViewModel by activityViewModels()

    /**
     * Rows are labelled with the favourite's name.
     */
    private val adapter = ItemListAdapter<FavoriteWithData> { it.name }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.context.listView(adapter)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        adapter.onItemClick = CallbackDispatcher2(3, this)
        viewModel.favorites.observe(viewLifecycleOwner) { adapter.submitList(it) }
        // currentChannel is plain LiveData, so a rebuilt view gets the last channel again and
        // plays it again. A null value leaves playback as it is.
        viewModel.currentChannel.observe(viewLifecycleOwner) { channel ->
            if (channel != null) {
                // The channel is started first, and then the player is put in preview mode.
                playerViewModel.playChannel(channel)
                playerViewModel.setMode(PlayerMode.PREVIEW)
            }
        }
        observeSelection(viewModel.movie, viewModel.series)
    }
}
