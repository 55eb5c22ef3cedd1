/*
 * Shows the home screen as a list of section rows, each with its own paged list of movies, series,
 * channels or apps. HomeViewModel's sectionsState supplies the sections, and each row collects its
 * section's paging flow into a per-row adapter. A click stores the item in the view-model LiveData
 * of its type, and the observers set up in onViewCreated pass it on. handleChannelResult plays a
 * channel through both the main and the player view models.
 */
package com.welbera.androidiptv.main.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingData
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.main.MainViewModel
import app.movielist.MovieListFragment
import app.ui.callbacks.CallbackDispatcher
import app.ui.callbacks.CallbackDispatcher2
import app.ui.handlers.UiEventHandler
import app.ui.handlers.UiStateHandler
import coil.load
import com.welbera.androidiptv.R
import com.welbera.androidiptv.base.collectIn
import com.welbera.androidiptv.base.collectWithLifecycle
import com.welbera.androidiptv.base.viewBinding
import com.welbera.androidiptv.databinding.AppItemBinding
import com.welbera.androidiptv.databinding.FragmentContentBinding
import com.welbera.androidiptv.databinding.GroupItemBinding
import com.welbera.androidiptv.main.PlayerMode
import com.welbera.androidiptv.main.preview.PlayerViewModel
import com.welbera.dataprovider.models.AppItem
import com.welbera.dataprovider.models.Channel
import com.welbera.dataprovider.models.ChannelResult
import com.welbera.dataprovider.models.MovieResult
import com.welbera.dataprovider.models.SeriesResult
import kotlinx.coroutines.Job

// The home rows: one row per section; a picked item goes through the view model to its handler.
class HomeFragment : MovieListFragment() {
    val viewModel: HomeViewModel by viewModels()
    // Shared with the main screen that hosts this pane.
    val mainViewModel: MainViewModel by viewModels({ requireParentFragment() })
    /**
     * Scoped to the activity, so the session state outlives this pane.
     */
    private val playerViewModel: PlayerViewModel by activityViewModels()
    val binding by viewBinding(FragmentContentBinding::bind)
    private val rows = RowAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_content, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = rows
        // Collected only while the view is at least started; each value is the whole section list,
        // which submit compares by size.
        viewModel.sectionsState.collectWithLifecycle(lifecycleScope, viewLifecycleOwner) { rows.submit(it) }
        // A new observer gets the LiveData's last value again, so an item picked before the view
        // was rebuilt is delivered once more.
        viewModel.channels.observe(viewLifecycleOwner, CallbackDispatcher(4, this)::invoke)
        viewModel.appItems.observe(viewLifecycleOwner, CallbackDispatcher2(4, this)::invoke)
        viewModel.movies.observe(viewLifecycleOwner, UiEventHandler(7, this)::invoke)
        viewModel.seriesList.observe(viewLifecycleOwner, UiStateHandler(10, this)::invoke)
        mainViewModel.appLaunch.observe(viewLifecycleOwner) { event ->
            val packageName = event.getContentIfNotHandled() ?: return@observe
            requireContext().packageManager.getLaunchIntentForPackage(packageName)?.let { startActivity(it) }
        }
    }

    /**
     * Forces fullscreen whatever the go_to_full_screen setting that loadChannel checks;
     * playChannel loads the channel's category as the playlist in a coroutine.
     */
    fun handleChannelResult(channel: ChannelResult) {
        viewModel.currentChannel = channel
        mainViewModel.playChannel(channel)
        playerViewModel.playChannel(channel)
        playerViewModel.setMode(PlayerMode.FULLSCREEN)
    }

    /**
     * Setting value delivers to the observers at once on the main thread, where click listeners
     * run; items of other types are ignored.
     */
    private fun onItemClick(item: Any) {
        when (item) {
            is MovieResult -> viewModel.movies.value = item
            is SeriesResult -> viewModel.seriesList.value = item
            is Channel -> viewModel.channels.value = item
            is AppItem -> viewModel.appItems.value = item
        }
    }

    private inner class RowAdapter : RecyclerView.Adapter<RowHolder>() {
        private var sections = emptyList<HomeViewModel.SectionData>()

        fun submit(list: List<HomeViewModel.SectionData>) {
            // Each publish adds one section at the end, so the rows already shown stay.
            val old = sections.size
            sections = list
            // Example: with 3 rows shown, a list of 4 inserts one row at position 3. An
            // equal-sized list notifies nothing, and a shorter one redraws every row.
            if (list.size >= old) notifyItemRangeInserted(old, list.size - old) else notifyDataSetChanged()
        }

        override fun getItemCount() = sections.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            RowHolder(GroupItemBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.group_item, parent, false)))

        override fun onBindViewHolder(holder: RowHolder, position: Int) {
            val data = sections[position]
            holder.binding.title.text = data.section.title
            // A recycled holder may still be collecting the previous section; cancelling it and
            // clearing to empty data keeps those pages out of the new row.
            holder.job?.cancel()
            holder.items.submitData(lifecycle, PagingData.empty())
            // The cast lets one Any adapter show every item type. The collection runs in the
            // view's lifecycle scope, so it also ends when the view is destroyed.
            @Suppress("UNCHECKED_CAST")
            holder.job = data.items.collectIn(viewLifecycleOwner.lifecycleScope) { holder.items.submitData(it as PagingData<Any>) }
        }
    }

    /**
     * Each row owns its item adapter and the job that feeds it; job is null until the first bind.
     */
    private inner class RowHolder(val binding: GroupItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val items = ItemAdapter()
        var job: Job? = null

        init {
            binding.list.adapter = items
        }
    }

    private inner class ItemAdapter : PagingDataAdapter<Any, ItemHolder>(SameItem) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ItemHolder(AppItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: ItemHolder, position: Int) {
            // getItem gives null for a placeholder that is not loaded yet, and that holder is left
            // as it was.
            val item = getItem(position) ?: return
            // Unknown types show their toString and no image.
            val (title, image) = when (item) {
                is MovieResult -> item.name to item.poster
                is SeriesResult -> item.name to item.cover
                is Channel -> item.name to item.logo
                is AppItem -> item.name to item.poster
                else -> item.toString() to null
            }
            holder.binding.txtTitle.text = title
            holder.binding.imgPoster.load(image)
            holder.itemView.setOnClickListener { onItemClick(item) }
            // Focus, as from a remote, puts the item's image and title in the details view.
            holder.itemView.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    binding.detailsView.setLogo(image)
                    binding.detailsView.setLine1(title)
                }
            }
        }
    }

    private class ItemHolder(val binding: AppItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Both checks use equals, so a changed item counts as a different one and is removed and
     * inserted rather than rebound.
     */
    private object SameItem : DiffUtil.ItemCallback<Any>() {
        override fun areItemsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem
        @Suppress("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem
    }
}
