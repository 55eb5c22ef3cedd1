package listeners

import androidx.fragment.app.Fragment
import com.welbera.dataprovider.models.MovieResult
import com.welbera.dataprovider.models.SeriesResult
import movies.MoviesFragment
import series.BaseSeriesFragment

// Shows the focused grid item in the owner's details pane: kind 10 is a series, any other a movie.
class ItemFocusListener(val kind: Int, private val owner: Fragment) : (Any?) -> Unit {
    override fun invoke(item: Any?) {
        when (kind) {
            10 -> (owner as BaseSeriesFragment).showDetails(item as SeriesResult)
            else -> (owner as MoviesFragment).showDetails(item as MovieResult)
        }
    }
}
