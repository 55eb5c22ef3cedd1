/*
 * Shows a season's episodes as title-only rows in a ListAdapter, diffed first by episode id and
 * then by equality. The fragment assigns the three nullable callbacks. The long-click and focus
 * callbacks are read only when their event fires, so assigning them after binding still takes
 * effect. The click goes through a ClickHandler made with this adapter and the bound episode, and
 * every listener is replaced each time a row is rebound.
 */
package episodes

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.ClickHandler
import com.welbera.androidiptv.databinding.AppItemBinding
import com.welbera.dataprovider.models.Episode

class EpisodesAdapter : ListAdapter<Episode, EpisodesAdapter.EpisodeViewHolder>(Diff) {
    var onEpisodeClick: ((Episode) -> Any?)? = null
    var onEpisodeLongClick: ((Episode) -> Any?)? = null
    var onEpisodeFocus: ((Episode) -> Any?)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        EpisodeViewHolder(AppItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: EpisodeViewHolder, position: Int) {
        val episode = getItem(position)
        holder.binding.txtTitle.text = episode.title
        holder.itemView.setOnClickListener(ClickHandler(this, 7, episode))
        // The long click counts as handled only when a callback is set and returns non-null. If
        // there is no callback, or it returns null, the press falls through.
        holder.itemView.setOnLongClickListener { onEpisodeLongClick?.invoke(episode) != null }
        holder.itemView.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) onEpisodeFocus?.invoke(episode) }
    }

    class EpisodeViewHolder(val binding: AppItemBinding) : RecyclerView.ViewHolder(binding.root)

    object Diff : DiffUtil.ItemCallback<Episode>() {
        override fun areItemsTheSame(oldItem: Episode, newItem: Episode) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: Episode, newItem: Episode) = oldItem == newItem
    }
}
