package app.movielist

import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import app.details.MovieDetailFragment
import app.ui.handlers.UiEventHandler
import app.ui.handlers.UiStateHandler
import com.welbera.androidiptv.base.BaseFragment
import com.welbera.dataprovider.models.MovieResult
import com.welbera.dataprovider.models.SeriesResult
import episodes.EpisodesFragment
import series.openScreen

// A screen that lists movies and series: a picked movie opens its details, a picked series its episodes.
abstract class MovieListFragment : BaseFragment() {
    // Opens the movie or series the screen's view model loads.
    fun observeSelection(movie: LiveData<MovieResult?>, series: LiveData<SeriesResult?>) {
        movie.observe(viewLifecycleOwner, UiEventHandler(6, this)::invoke)
        series.observe(viewLifecycleOwner, UiStateHandler(8, this)::invoke)
    }

    fun showMovie(movie: MovieResult, play: Boolean) = MovieDetailFragment.open(this, movie, play)

    fun showSeries(series: SeriesResult, play: Boolean) =
        openScreen(EpisodesFragment::class.java, bundleOf("series" to series.seriesId))
}
