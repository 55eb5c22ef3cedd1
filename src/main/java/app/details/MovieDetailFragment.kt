/*
 * Shows one movie passed as the serializable "movie" argument, with its poster and name, a Play
 * button and a Report button. Play opens MoviePlayerFragment with the same movie through
 * openScreen. Report opens an InputDialog whose submission goes to a ViewCallback of kind 2 with
 * this fragment and the movie. When the "play" argument is true, playback starts as soon as the
 * view is first created, and open is the helper that builds these arguments.
 */
package app.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.main.ViewCallback
import com.welbera.androidiptv.R
import com.welbera.androidiptv.base.BaseFragment
import com.welbera.androidiptv.base.viewBinding
import com.welbera.androidiptv.databinding.FragmentMovieDetailBinding
import com.welbera.androidiptv.player.movies.MoviePlayerFragment
import com.welbera.dataprovider.models.MovieResult
import input.InputDialog
import series.openScreen

// One movie (argument "movie"): play it, or report a problem with it.
class MovieDetailFragment : BaseFragment() {
    /**
     * Scoped to this fragment, so a report launched from it is cancelled when the fragment is gone
     * for good.
     */
    val viewModel: MovieDetailViewModel by viewModels()
    val binding by viewBinding(FragmentMovieDetailBinding::bind)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_movie_detail, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getSerializable with only a key is deprecated on newer APIs; the cast throws if the
        // argument is missing or of another type.
        @Suppress("DEPRECATION")
        val movie = requireArguments().getSerializable("movie") as MovieResult
        binding.detailsView.setLogo(movie.poster)
        binding.detailsView.setLine1(movie.name)
        binding.btnPlay.setOnClickListener { play(movie) }
        // Gives the Play button initial focus, which D-pad navigation starts from.
        binding.btnPlay.requestFocus()
        binding.btnReport.setOnClickListener {
            // Shown on the child fragment manager, so the dialog belongs to this fragment and goes
            // away with it.
            InputDialog().apply { onSubmit = ViewCallback(this@MovieDetailFragment, movie, 2) }.show(childFragmentManager, null)
        }
        // Only on first creation: a view rebuilt with saved state, such as after rotation, does
        // not start playback again.
        if (savedInstanceState == null && requireArguments().getBoolean("play")) play(movie)
    }

    /**
     * Passes the same movie object on under the same "movie" key.
     */
    private fun play(movie: MovieResult) = openScreen(MoviePlayerFragment::class.java, bundleOf("movie" to movie))

    companion object {
        // play defaults to false, so open(fragment, movie) only shows the details, while
        // open(fragment, movie, true) goes straight to playback.
        fun open(fragment: Fragment, movie: MovieResult, play: Boolean = false) =
            fragment.openScreen(MovieDetailFragment::class.java, bundleOf("movie" to movie, "play" to play))
    }
}
