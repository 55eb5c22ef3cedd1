/*
 * Pages MovieResult items into poster-and-title cells. Listeners are attached once per holder and
 * look up the item by bindingAdapterPosition when they fire, so a recycled holder reports the
 * movie it currently shows. Placeholders that are not loaded yet come back as null and are skipped
 * by every listener and by binding.
 */
package movies

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.ClickHandler
import coil.load
import com.welbera.androidiptv.databinding.AppItemBinding
import com.welbera.dataprovider.models.MovieResult

class MoviesAdapter : PagingDataAdapter<MovieResult, MoviesAdapter.MovieViewHolder>(Diff) {
    var onMovieClick: ((MovieResult) -> Any?)? = null
    var onMovieLongClick: ((MovieResult) -> Any?)? = null
    var onMovieFocus: ((MovieResult) -> Any?)? = null

    fun getItemAt(position: Int) = getItem(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MovieViewHolder {
        val holder = MovieViewHolder(AppItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        holder.itemView.setOnClickListener(ClickHandler(this, 4, holder))
        holder.itemView.setOnLongClickListener {
            // A null placeholder or a missing callback gives null, so the long click is not
            // consumed. Otherwise it counts as handled only when the callback returns non-null.
            getItemAt(holder.bindingAdapterPosition)?.let { onMovieLongClick?.invoke(it) } != null
        }
        holder.itemView.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) getItemAt(holder.bindingAdapterPosition)?.let { onMovieFocus?.invoke(it) }
        }
        return holder
    }

    override fun onBindViewHolder(holder: MovieViewHolder, position: Int) {
        // A null placeholder returns early, leaving the title and poster the cell was last bound
        // with.
        val movie = getItem(position) ?: return
        holder.binding.txtTitle.text = movie.name
        holder.binding.imgPoster.load(movie.poster)
    }

    class MovieViewHolder(val binding: AppItemBinding) : RecyclerView.ViewHolder(binding.root)

    object Diff : DiffUtil.ItemCallback<MovieResult>() {
        override fun areItemsTheSame(oldItem: MovieResult, newItem: MovieResult) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: MovieResult, newItem: MovieResult) = oldItem == newItem
    }
}
