/*
 * Screen that plays one movie on the VOD player. It records the movie in watch history, builds the
 * info line and asks the activity's PlayerViewModel for the stream URL.
 */
package com.welbera.androidiptv.player.movies

import android.os.Bundle
import android.text.format.DateFormat
import android.view.View
import androidx.fragment.app.activityViewModels
import buffer.MoviePlayerFragmentInjector
import com.welbera.androidiptv.main.preview.PlayerViewModel
import com.welbera.androidiptv.player.VodPlayerFragment
import com.welbera.dataprovider.models.Movie
import db.AppDatabase

/** Plays the movie in argument "movie". */
class MoviePlayerFragment : VodPlayerFragment() {
    private val playerViewModel: PlayerViewModel by activityViewModels()

    override fun inject() = (generatedComponent() as MoviePlayerFragmentInjector).injectMoviePlayerFragment(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        @Suppress("DEPRECATION")
        val movie = requireArguments().getSerializable("movie") as Movie
        // Runs on every view creation; the history row for the movie is replaced, so a repeat only
        // refreshes its time.
        AppDatabase.get(requireContext()).historyDao().addHistory("movie", movie.streamId)
        // added is in seconds, hence the ×1000 to the milliseconds DateFormat expects.
        info = "${movie.name}\nAdded ${DateFormat.format("yyyy-MM-dd", movie.added * 1000)} · ${movie.ext}"
        play(movie.name, playerViewModel.vodUrl("movie", movie.streamId, movie.ext))
    }
}
