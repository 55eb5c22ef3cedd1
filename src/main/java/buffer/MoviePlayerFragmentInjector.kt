package buffer

import com.welbera.androidiptv.player.movies.MoviePlayerFragment

/** Fragment component injector of MoviePlayerFragment, which calls it when attached. */
interface MoviePlayerFragmentInjector {
    fun injectMoviePlayerFragment(moviePlayerFragment: MoviePlayerFragment)
}
