/*
 * Base for series screens: a grid under a details pane. onViewCreated records the category and
 * listens for playback requests, which show a loaded series in the pane. Subclasses supply the
 * view model and the layout manager. The two Fragment extensions below replace the current screen
 * with a back-stack entry and show an indexed context menu; MoviesFragment uses the menu for
 * sorting.
 */
package series

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.fragment.app.commit
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.ContextMenuDialog
import app.ui.callbacks.CallbackDispatcher
import serieslist.SeriesAdapter
import app.main.MainViewModel
import com.welbera.androidiptv.R
import com.welbera.androidiptv.base.BaseFragment
import com.welbera.androidiptv.base.viewBinding
import com.welbera.androidiptv.databinding.FragmentContentBinding
import com.welbera.dataprovider.models.SeriesResult
import com.welbera.androidiptv.base.isTv
import episodes.EpisodesFragment
import menuitems.ContextMenuItem
import playback.PlaybackRequest

// The series grid under a details pane; the details show the focused or clicked series.
abstract class BaseSeriesFragment : BaseFragment() {
    /**
     * onViewCreated reads this, so it must be available by then.
     */
    abstract val seriesViewModel: SeriesViewModel
    val binding by viewBinding(FragmentContentBinding::bind)
    /**
     * Scoped to the parent fragment; requireParentFragment throws if this fragment isn't nested.
     */
    private val sharedViewModel: MainViewModel by viewModels({ requireParentFragment() })

    fun getMainViewModel() = sharedViewModel

    fun getRecyclerView(): RecyclerView = binding.recyclerView

    fun setLayoutManager(layoutManager: GridLayoutManager) {
        // A television grid lays itself out.
        if (!isTv()) binding.recyclerView.layoutManager = layoutManager
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_content, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Gives -1 only when there are no arguments; a bundle without the key yields 0.
        seriesViewModel.shownCategory.value = arguments?.getInt("category") ?: -1
        // A match is found only when the grid's adapter is a SeriesAdapter and the series is
        // already loaded; otherwise the pane is left as it is.
        seriesViewModel.playbackRequest.observe(viewLifecycleOwner) { request ->
            (binding.recyclerView.adapter as? SeriesAdapter)?.snapshot()?.find { it?.id == (request as PlaybackRequest.Open).id }?.let { showDetails(it) }
        }
    }

    fun showDetails(series: SeriesResult) = binding.detailsView.run {
        setLogo(series.cover)
        setLine1(series.name)
    }

    /**
     * The episodes screen receives the id under "series" and replaces this screen.
     */
    fun openSeries(seriesId: Int) = openScreen(EpisodesFragment::class.java, bundleOf("series" to seriesId))
}

// Shows a screen in place of this one; back returns here.
fun Fragment.openScreen(screen: Class<out Fragment>, args: Bundle) = parentFragmentManager.commit {
    // Uses the id of the view's parent container, so the view must exist and sit in a container
    // that the parent fragment manager hosts.
    replace((requireView().parent as View).id, screen, args)
    // The entry has no name, and back pops it and restores this screen.
    addToBackStack(null)
}

// Offers titles in a context menu over this screen; a pick closes it and hands on the title's index.
fun Fragment.showMenu(title: String, titles: List<String>, pick: (Int) -> Unit) = ContextMenuDialog().let { dialog ->
    dialog.title = title
    dialog.onSelected = CallbackDispatcher(7, dialog)
    // Item ids are list positions, and each item passes its own index on. For example, ["Name",
    // "Date"] calls pick(1) for "Date".
    dialog.setItems(titles.mapIndexed { index, text -> ContextMenuItem(index, text, action = { pick(index) }) })
    // Uses the child manager, so the dialog belongs to this fragment and goes away with it.
    dialog.show(childFragmentManager, null)
}
