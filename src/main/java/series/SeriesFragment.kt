/*
 * Shows a category's series in a five-column grid, loaded page by page. onViewCreated wires the
 * adapter's click, long-click and focus callbacks, observes the sync and sort LiveData, and sets
 * up the grid before calling loadSeries with the "category" argument. Each call to loadSeries
 * stops the previous collection and starts a new Pager with the chosen sort order. Once the first
 * page arrives, the first item goes to the click callback.
 */
package series

import android.os.Bundle
import android.view.View

import androidx.fragment.app.viewModels
import androidx.leanback.widget.VerticalGridView
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import androidx.recyclerview.widget.GridLayoutManager

import adapters.SeriesAdapter
import app.ui.callbacks.CallbackDispatcher
import app.ui.callbacks.CallbackDispatcher2
import com.welbera.androidiptv.base.collectWithLifecycle
import app.ui.handlers.UiEventHandler
import listeners.ItemFocusListener
import ui.MessageObserver
import ui.PagingSourceProvider
import com.welbera.androidiptv.utils.log
import utils.saveValue

import com.welbera.dataprovider.models.SortOrder

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

import kotlinx.coroutines.Job

class SeriesFragment: BaseSeriesFragment(){
    override val seriesViewModel: SeriesViewModel by viewModels()
    val adapter by lazy { SeriesAdapter() }
    /**
     * Starts as an unattached Job, so the first cancel in loadSeries has nothing to stop.
     */
    private var loadJob: Job? = Job()


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter.onItemClick = onItemClickListener
        adapter.onItemLongClick = onItemLongClickListener
        adapter.onItemFocus = onItemFocusListener
        getMainViewModel().syncMessage.observe(viewLifecycleOwner, MessageObserver(2,this))
        seriesViewModel.sortOrderLiveData.observe(viewLifecycleOwner, Observer(UiEventHandler(12, this)::invoke))

        val recyclerView = getRecyclerView()
        // The grid has five columns, set both here and through setNumColumns when the view is a
        // VerticalGridView.
        val layoutManager = GridLayoutManager(requireContext(), 5)
        setLayoutManager(layoutManager)
        recyclerView.adapter = adapter
        recyclerView.invalidate()

        if (recyclerView is VerticalGridView) {
            recyclerView.setNumColumns(5)
        }
        // The details pane offers the sort orders; a remote reaches it too.
        binding.detailsView.isFocusable = true
        binding.detailsView.setOnClickListener {
            // The menu lists the SortOrder names in declaration order, so the chosen index picks
            // the constant at the same position.
            showMenu("Sort", SortOrder.values().map { it.name }) { seriesViewModel.sortOrderLiveData.value = SortOrder.values()[it] }
        }
        // If the "category" argument is missing, nothing is loaded.
        val id = arguments?.getInt("category")?:return
        // The sort LiveData may still be null here; loadSeries then falls back to
        // SortOrder.DEFAULT.
        loadSeries(id,seriesViewModel.sortOrderLiveData.value)
    }
    private val onItemClickListener = CallbackDispatcher(8, this)


    private val onItemLongClickListener = CallbackDispatcher2(12, this)

    private val onItemFocusListener = ItemFocusListener(10, this)

    /**
     * Cancelling first stops an older collection from sending pages to the shared adapter.
     * seriesViewModel.sortOrder is read once, when the view model is created, so any other order
     * is saved again on each call.
     */
    fun loadSeries(categoryId: Int, sortOrder: SortOrder?) {
        loadJob?.cancel(null)
        val sort = sortOrder ?: SortOrder.DEFAULT
        if(sort != seriesViewModel.sortOrder)
            seriesViewModel.settingsManager?.let { it.preferences.key("key_series_sort_order2").saveValue(sort.name) }
        val pager = Pager(PagingConfig(20), pagingSourceFactory = PagingSourceProvider(seriesViewModel, categoryId, sort, 1))
        // Caching in viewModelScope lets the loaded pages outlive this view.
        val seriesFlow = pager.flow.cachedIn(seriesViewModel.viewModelScope)
        loadJob = seriesFlow.collectWithLifecycle(lifecycleScope, viewLifecycleOwner) {
            withContext(Dispatchers.Main){
                getRecyclerView().swapAdapter(adapter, false)
                adapter.submitData(viewLifecycleOwner.lifecycle, it)
                // Hand the first loaded item to the click callback
                adapter.onPagesUpdatedFlow.first()
                // Waits for the next page update and then sends item 0 to the click callback. With
                // no items, it only logs.
                when {
                    adapter.itemCount > 0 -> adapter.getItemAt(0)?.apply {
                        adapter.onItemClick?.invoke(this)
                    }
                    else -> adapter.log("SeriesIssue Invalid position: 0")
                }
            }
        }
    }

}
