/*
 * Runs one of eight click actions, chosen by kind, for views in adapters and the input dialog. The
 * adapter and item values are cast per kind, and kind 6 swaps their roles: the adapter parameter
 * holds the view holder and the item parameter holds the adapter. Kinds 0, 1, 4 and 6 look up the
 * clicked item by the holder's position at click time. Kinds 2, 5 and the fallback pass the item
 * they were built with. Any kind above 6 is treated as an episode click.
 */
package app.callbacks

import android.view.View
import com.welbera.dataprovider.models.AppTheme
import com.welbera.dataprovider.models.Episode
import com.welbera.dataprovider.models.MovieResult
import com.welbera.dataprovider.models.SeriesResult
import com.welbera.recording.db.Recording
import com.welbera.androidiptv.databinding.InputDialogBinding
import episodes.EpisodesAdapter
import input.InputDialog
import main.ActionAdapter
import menuitems.ActionItem
import movies.MoviesAdapter
import recordinglist.RecordingsAdapter
import serieslist.SeriesAdapter
import themelist.ThemeAdapter

/**
 * A wrong pairing of kind with adapter or item types throws ClassCastException when the view is
 * clicked.
 */
class ClickHandler(
    val adapter: Any,
    // Selects which click action this instance runs
    val kind: Int,
    val item: Any
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val menuAdapter = adapter as ContextMenuDialog.MenuAdapter
                val holder = item as ContextMenuDialog.MenuAdapter.MenuViewHolder
                val onMenuClick = menuAdapter.onMenuClick
                if (onMenuClick != null) {
                    // The item is looked up through holder.bindingAdapterPosition when the click happens rather than
                    // captured at bind time.
                    onMenuClick.invoke(menuAdapter.getItem(holder.bindingAdapterPosition))
                }
            }

            1 -> {
                val actionAdapter = adapter as ActionAdapter
                val holder = item as ActionAdapter.ActionViewHolder
                // A null result from getItem is ignored, as is a missing onActionClick listener.
                val action: ActionItem? = actionAdapter.getItem(holder.bindingAdapterPosition)
                if (action != null) {
                    actionAdapter.onActionClick?.invoke(action)
                }
            }

            2 -> {
                val themeAdapter = adapter as ThemeAdapter
                // Passes the theme captured when this handler was made, not one looked up by
                // position.
                themeAdapter.onThemeClick?.invoke(item as AppTheme)
            }

            3 -> {
                val dialog = adapter as InputDialog
                val binding = item as InputDialogBinding
                // Submits the input field's current text at click time.
                dialog.submit(binding.input.text.toString())
            }

            4 -> {
                val moviesAdapter = adapter as MoviesAdapter
                val holder = item as MoviesAdapter.MovieViewHolder
                val position = holder.bindingAdapterPosition
                // Reads the position once and ignores a null result from getItemAt.
                val result: MovieResult? = moviesAdapter.getItemAt(position)
                if (result != null) {
                    moviesAdapter.onMovieClick?.invoke(result)
                }
            }

            5 -> {
                val recordingsAdapter = adapter as RecordingsAdapter
                val recording = item as Recording
                // Passes the recording captured when this handler was made. Nothing happens
                // without an onRecordingClick listener.
                recordingsAdapter.onRecordingClick?.invoke(recording)
            }

            6 -> {
                val holder = adapter as SeriesAdapter.SeriesViewHolder
                val seriesAdapter = item as SeriesAdapter
                // A negative holder.bindingAdapterPosition skips the lookup, so the click does nothing.
                if (holder.bindingAdapterPosition >= 0) {
                    val position = holder.bindingAdapterPosition
                    val result: SeriesResult? = seriesAdapter.getItemAt(position)
                    if (result != null) {
                        seriesAdapter.onSeriesClick?.invoke(result)
                    }
                }
            }

            else -> {
                val episodesAdapter = adapter as EpisodesAdapter
                // Every kind above 6 falls here, casting adapter to EpisodesAdapter and item to
                // Episode.
                episodesAdapter.onEpisodeClick?.invoke(item as Episode)
            }
        }
    }
}
