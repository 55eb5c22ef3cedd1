package rows

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welbera.androidiptv.R
import com.welbera.dataprovider.models.Channel
import common.BaseViewHolder

/**
 * The nested adapter of one category row: that category's channels.
 */
class CategoryRowViewHolder : RecyclerView.Adapter<BaseViewHolder>() {
    private var channels: List<Channel> = emptyList()
    var onChannelClick: ((Channel) -> Unit)? = null

    fun setItems(items: List<Channel>) {
        channels = items
    }

    override fun getItemCount() = channels.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(android.R.layout.simple_list_item_1, parent, false)
        view.isFocusable = true
        view.setBackgroundResource(R.drawable.item_background)
        return BaseViewHolder(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val channel = channels[position]
        (holder.itemView as TextView).text = channel.name
        holder.itemView.setOnClickListener { onChannelClick?.invoke(channel) }
    }
}
