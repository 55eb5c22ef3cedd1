/*
 * Shows one category's movies as a paged five-column grid with a details pane above it.
 * onViewCreated stores the category in the view model, sets up the grid and gives the adapter its
 * click, long-click and focus callbacks. It also registers an observer on sortOrderLiveData, and a
 * click on the pane opens a sort menu that writes the picked order into that LiveData. loadMovies
 * builds a pager over the repository and feeds its pages into the adapter, cancelling any earlier
 * load. When a playback request's id matches a loaded movie, the pane shows that movie.
 */
package movies

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.leanback.widget.VerticalGridView
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import androidx.recyclerview.widget.GridLayoutManager
import app.details.MovieDetailFragment
import app.ui.callbacks.CallbackDispatcher
import app.ui.callbacks.CallbackDispatcher2
import app.ui.handlers.UiEventHandler
import com.welbera.androidiptv.R
import com.welbera.androidiptv.base.BaseFragment
import com.welbera.androidiptv.base.collectWithLifecycle
import com.welbera.androidiptv.base.viewBinding
import com.welbera.androidiptv.databinding.FragmentContentBinding
import com.welbera.dataprovider.models.MovieResult
import com.welbera.dataprovider.models.SortOrder
import com.welbera.androidiptv.base.isTv
import kotlinx.coroutines.Job
import listeners.ItemFocusListener
import playback.PlaybackRequest
import series.showMenu

// The movies grid of one category (argument "category", -1 is all) under a details pane.
class MoviesFragment : BaseFragment() {
    val moviesViewModel: MoviesViewModel by viewModels()
    val binding by viewBinding(FragmentContentBinding::bind)
    val adapter = MoviesAdapter()

    /**
     * Holds the collection of the current pager, so the next loadMovies call can cancel it before
     * it starts another.
     */
    private var loadJob: Job? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_content, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without arguments this gives -1; if there are arguments but no "category" key,
        // Bundle.getInt returns 0 instead.
        moviesViewModel.shownCategory.value = arguments?.getInt("category") ?: -1
        val recyclerView = binding.recyclerView
        if (recyclerView is VerticalGridView) recyclerView.setNumColumns(5)
        // Both branches give five columns. A television grid sets its own count, and other devices
        // get a grid layout manager.
        if (!isTv()) recyclerView.layoutManager = GridLayoutManager(requireContext(), 5)
        recyclerView.adapter = adapter
        adapter.onMovieClick = CallbackDispatcher(5, this)
        adapter.onMovieLongClick = CallbackDispatcher2(6, this)
        adapter.onMovieFocus = ItemFocusListener(11, this)
        // Only movies already in the adapter's snapshot can match. Placeholders are null and are
        // skipped, and an id that isn't loaded leaves the pane unchanged.
        moviesViewModel.playbackRequest.observe(viewLifecycleOwner) { request ->
            adapter.snapshot().find { it?.id == (request as PlaybackRequest.Open).id }?.let { showDetails(it) }
        }
        moviesViewModel.sortOrderLiveData.observe(viewLifecycleOwner, UiEventHandler(8, this)::invoke)
        // The details pane offers the sort orders; a remote reaches it too.
        binding.detailsView.isFocusable = true
        binding.detailsView.setOnClickListener {
            // The picked index maps back through SortOrder.values(), which is the same order the
            // titles were listed in. Setting the value fires the observer registered above.
            showMenu("Sort", SortOrder.values().map { it.name }) { moviesViewModel.sortOrderLiveData.value = SortOrder.values()[it] }
        }
    }

    fun loadMovies(categoryId: Int, sortOrder: SortOrder) {
        loadJob?.cancel()
        // The factory runs again on each refresh and asks the repository for a new paging source
        // for the same category and order. Each page holds 20 items.
        val pager = Pager(PagingConfig(20)) { moviesViewModel.sourceRepository.category(categoryId, sortOrder) }
        // The cache lives in the view model's scope, while the collection is tied to this
        // fragment's view. The returned job is kept for cancelling.
        loadJob = pager.flow.cachedIn(moviesViewModel.viewModelScope).collectWithLifecycle(lifecycleScope, viewLifecycleOwner) {
            adapter.submitData(it)
        }
    }

    fun showDetails(movie: MovieResult) = binding.detailsView.run {
        setLogo(movie.poster)
        setLine1(movie.name)
    }

    fun openMovie(movie: MovieResult) = MovieDetailFragment.open(this, movie)
}
