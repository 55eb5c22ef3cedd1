/*
 * Builds a vertical screen with a search box above a paged result list. Text changes and result
 * clicks each go to a dispatcher object built with kind 11 and this fragment. The fragment then
 * reacts to what the view model publishes: movie and series selections go through observeSelection
 * from MovieListFragment, and a non-null channel plays in the activity-wide player in preview
 * mode.
 */
package app.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.paging.PagingDataAdapter
import app.list.listView
import app.movielist.MovieListFragment
import app.ui.callbacks.CallbackDispatcher2
import app.ui.handlers.UiEventHandler
import com.welbera.androidiptv.R
import com.welbera.androidiptv.main.PlayerMode
import com.welbera.androidiptv.main.preview.PlayerViewModel
import com.welbera.androidiptv.views.SearchView
import com.welbera.dataprovider.models.SearchResult
import app.list.listItemHolder
import common.BaseViewHolder
import diff.MenuDiffCallback

/**
 * Search as you type (three characters or more): a live result plays, a series or movie opens its
 * screen.
 */
class SearchFragment : MovieListFragment() {

    val viewModel: SearchViewModel by viewModels()
    /**
     * Shared with the activity, so a channel started here plays in the same player the other
     * screens use.
     */
    val playerViewModel: PlayerViewModel by activityViewModels()

    val adapter = ResultsAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            // One dispatcher instance per view, and each text change is forwarded to it unchanged.
            val onQuery = CallbackDispatcher2(11, this@SearchFragment)
            addView(SearchView(context, null).apply { onTextChanged = { onQuery(it) } })
            addView(context.listView(adapter).apply { id = R.id.search_results })
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        adapter.onResultClick = UiEventHandler(11, this)
        observeSelection(viewModel.movie, viewModel.series)
        viewModel.channel.observe(viewLifecycleOwner) { channel ->
            if (channel != null) {
                playerViewModel.playChannel(channel)
                playerViewModel.setMode(PlayerMode.PREVIEW)
            }
        }
    }

    /**
     * Shows paged results as plain text rows, and leaves a null item, which is a placeholder not
     * yet loaded, unbound.
     */
    class ResultsAdapter : PagingDataAdapter<SearchResult, BaseViewHolder>(MenuDiffCallback()) {
        var onResultClick: ((SearchResult) -> Any?)? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = listItemHolder(parent)

        override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
            // The view from listItemHolder must be a TextView, or the cast below throws.
            val result = getItem(position) ?: return
            (holder.itemView as TextView).text = result.name
            // The listener reads onResultClick at click time, so a handler set after binding still
            // applies, and with none set the click does nothing.
            holder.itemView.setOnClickListener { onResultClick?.invoke(result) }
        }
    }
}
