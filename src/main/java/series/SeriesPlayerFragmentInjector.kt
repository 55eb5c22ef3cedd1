package series

import com.welbera.androidiptv.player.series.SeriesPlayerFragment

/** Fragment component injector of SeriesPlayerFragment, which calls it when attached. */
interface SeriesPlayerFragmentInjector {
    fun injectSeriesPlayerFragment(seriesPlayerFragment: SeriesPlayerFragment)
}
