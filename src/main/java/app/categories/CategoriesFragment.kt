/*
 * Shows one row per category in a single list. Each row holds a nested channel list that a
 * shared-pool GroupedAdapter provides. The fragment-scoped CategoriesViewModel loads the
 * categories, and a click on a row title goes to a UiStateHandler of kind 2. In
 * CategoriesViewModel, channels follows categoryIndex and emits a map from row index to that
 * category's channels, which CallbackDispatcher2 kind 1 receives. Channel clicks inside any row
 * play through the activity-wide PlayerViewModel.
 */
package app.categories

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.iptv.ui.GroupedAdapter
import app.list.listView
import app.ui.UiFragment
import app.ui.callbacks.CallbackDispatcher2
import app.ui.handlers.UiStateHandler
import com.welbera.androidiptv.main.preview.PlayerViewModel
import com.welbera.dataprovider.models.Category
import rows.CategoryRowViewHolder

/**
 * One row per category: a click on a category loads its channels into its row, and a click on a
 * channel plays it.
 */
class CategoriesFragment : UiFragment() {

    /**
     * Scoped to this fragment, so the loaded categories and the clicked index are cleared with it.
     */
    val viewModel: CategoriesViewModel by viewModels()
    /**
     * Scoped to the activity, so playback started here continues beyond this screen.
     */
    private val playerViewModel: PlayerViewModel by activityViewModels()

    /**
     * The latest loaded list, or empty before the first load completes.
     */
    val categories: List<Category>
        get() = viewModel.categories.value.orEmpty()

    /**
     * Created with the fragment, so the same adapter survives view recreation.
     */
    val adapter = CategoriesAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.context.listView(adapter)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Receives the clicked Category object rather than its position.
        adapter.onCategoryClick = UiStateHandler(2, this)
        // Each loaded list replaces the adapter's items as a whole.
        viewModel.categories.observe(viewLifecycleOwner) { adapter.submitList(it) }
        viewModel.channels.observe(viewLifecycleOwner, CallbackDispatcher2(1, this)::invoke)
    }

    /**
     * An inner class, so its rows can reach this fragment's playerViewModel.
     */
    inner class CategoriesAdapter : GroupedAdapter() {
        var onCategoryClick: ((Category) -> Any?)? = null

        /**
         * Every row's channel adapter sends clicks to the same shared PlayerViewModel.
         */
        override fun createSubAdapter() = CategoryRowViewHolder().apply {
            onChannelClick = { playerViewModel.playChannel(it) }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Throws ClassCastException if the adapter holds anything other than a Category at
            // this position.
            val category = getItem(position) as Category
            val binding = (holder as BindingViewHolder).binding
            binding.title.text = category.name
            // Replaced on each bind, so a recycled title always reports the category now bound to
            // it.
            binding.title.setOnClickListener { onCategoryClick?.invoke(category) }
            // All nested lists share one pool, so channel item views can move between rows instead
            // of being inflated again.
            binding.list.setRecycledViewPool(recycledViewPool)
            binding.list.adapter = getSubAdapter(position)
        }
    }
}
