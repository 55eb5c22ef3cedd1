/*
 * A RecyclerView that lists paged channel results vertically through its own PagingDataAdapter.
 * Callers feed pages through submitData and learn of clicks and long clicks through the two
 * callback properties.
 */
package app.guide

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.paging.PagingData
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welbera.androidiptv.databinding.MenuItemBinding
import com.welbera.dataprovider.models.ChannelResult
import common.BaseViewHolder
import diff.MenuDiffCallback
import extensions.layoutInflater

/** The guide's channel list: a click plays a channel, a long click opens its menu. */
class EpgViewer(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    /**
     * No-ops until set. The row listeners read these properties at click time, so setting them
     * after binding still takes effect.
     */
    var onChannelClick: (ChannelResult) -> Unit = {}
    var onChannelLongClick: (ChannelResult) -> Unit = {}

    private val channelAdapter = object : PagingDataAdapter<ChannelResult, ChannelViewHolder>(MenuDiffCallback()) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ChannelViewHolder(MenuItemBinding.inflate(parent.layoutInflater, parent, false))

        override fun onBindViewHolder(holder: ChannelViewHolder, position: Int) {
            // A null item is a placeholder that has not loaded yet; the row keeps its previous
            // text and listeners.
            val channel = getItem(position) ?: return
            holder.binding.title.text = channel.name
            holder.binding.root.setOnClickListener { onChannelClick(channel) }
            // Returning true consumes the long click, so the plain click does not also fire.
            holder.binding.root.setOnLongClickListener { onChannelLongClick(channel); true }
        }
    }

    init {
        layoutManager = LinearLayoutManager(context)
        adapter = channelAdapter
    }

    /**
     * The adapter's submitData suspends until this data is replaced, so callers run it under
     * collectLatest.
     */
    suspend fun submitData(data: PagingData<ChannelResult>) = channelAdapter.submitData(data)

    class ChannelViewHolder(val binding: MenuItemBinding) : BaseViewHolder(binding.root)
}
