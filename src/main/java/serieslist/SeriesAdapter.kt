/*
 * Pages series into a grid of poster and title rows. Listeners are attached once when a holder is
 * created. They look up the item at the holder's current position when an event happens, so
 * recycled rows report their current series. Click, long-click and focus each reach their own
 * callback field, and the diff matches rows by id.
 */
package serieslist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.ClickHandler
import coil.load
import com.welbera.androidiptv.databinding.AppItemBinding
import com.welbera.dataprovider.models.SeriesResult

class SeriesAdapter : PagingDataAdapter<SeriesResult, SeriesAdapter.SeriesViewHolder>(Diff) {
    var onItemClick: ((SeriesResult) -> Any?)? = null
    /**
     * Delegates to onItemClick, so both names read and write one stored callback.
     */
    var onSeriesClick by ::onItemClick
    var onItemLongClick: ((SeriesResult) -> Any?)? = null
    var onItemFocus: ((SeriesResult) -> Any?)? = null

    /**
     * PagingDataAdapter.getItem also tells the pager which position was accessed, which can
     * trigger loading nearby pages.
     */
    fun getItemAt(position: Int) = getItem(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SeriesViewHolder {
        val holder = SeriesViewHolder(AppItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        holder.itemView.setOnClickListener(ClickHandler(holder, 6, this))
        holder.itemView.setOnLongClickListener {
            // The long click is consumed only when an item is loaded, a callback is set and that
            // callback returns non-null; a Unit result counts as non-null.
            getItemAt(holder.bindingAdapterPosition)?.let { onItemLongClick?.invoke(it) } != null
        }
        // Reports only when a row gains focus, not when it loses it.
        holder.itemView.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) getItemAt(holder.bindingAdapterPosition)?.let { onItemFocus?.invoke(it) }
        }
        return holder
    }

    override fun onBindViewHolder(holder: SeriesViewHolder, position: Int) {
        // Placeholders are null and bind nothing.
        val series = getItem(position) ?: return
        holder.binding.txtTitle.text = series.name
        holder.binding.imgPoster.load(series.cover)
    }

    class SeriesViewHolder(val binding: AppItemBinding) : RecyclerView.ViewHolder(binding.root)

    object Diff : DiffUtil.ItemCallback<SeriesResult>() {
        /**
         * Rows with the same id are treated as the same item, even when their other fields change.
         */
        override fun areItemsTheSame(oldItem: SeriesResult, newItem: SeriesResult) = oldItem.id == newItem.id
        /**
         * Uses equals, so a change there rebinds the row in place.
         */
        override fun areContentsTheSame(oldItem: SeriesResult, newItem: SeriesResult) = oldItem == newItem
    }
}
