/*
 * Holds a plain list of channels and binds each channel's name to the text of a list item. A click
 * passes that channel to onChannelClick.
 */
package rows

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welbera.dataprovider.models.Channel
import app.list.listItemHolder
import common.BaseViewHolder

/**
 * The nested adapter of one category row: that category's channels.
 */
class CategoryRowViewHolder : RecyclerView.Adapter<BaseViewHolder>() {
    private var channels: List<Channel> = emptyList()
    var onChannelClick: ((Channel) -> Unit)? = null

    /**
     * Replaces the list without notifying observers, so the row redraws only when the caller
     * notifies the adapter or it is bound again.
     */
    fun setItems(items: List<Channel>) {
        channels = items
    }

    override fun getItemCount() = channels.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = listItemHolder(parent)

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val channel = channels[position]
        (holder.itemView as TextView).text = channel.name
        // The callback is read at click time, and nothing happens while it is null.
        holder.itemView.setOnClickListener { onChannelClick?.invoke(channel) }
    }
}
