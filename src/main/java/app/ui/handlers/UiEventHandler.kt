/*
 * Routes UI event payloads to screens, with the integer kind fixed at construction choosing the
 * branch. On each call the branch casts the argument and the stored target to the types it
 * expects. It then drives that screen's navigation, views, view models or dialogs. A kind paired
 * with the wrong target type fails with ClassCastException only when invoked. Kinds 0 to 12 have
 * their own branches, any other value is handled as an episode, and every call returns Unit.
 */
package app.ui.handlers

import app.auth.AuthCallbacks
import app.base.ContentEvent
import app.callbacks.ContextMenuDialog
import app.callbacks.MessageDialog
import app.catchup.CatchupDetailsFragment
import util.openWithPlayer
import app.episodes.EpisodesFragment
import app.main.MainFragment
import app.main.PlayerMode
import app.messages.MessageListFragment
import app.movielist.MovieListFragment
import app.movies.MoviesFragment
import app.model.PushMessage
import app.recordings.RecordingsFragment
import app.search.SearchFragment
import series.SeriesFragment
import app.utils.formatToTime
import app.utils.formatToTimeRange
import app.utils.toMillis
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.liveData
import androidx.navigation.fragment.findNavController
import coil.load
import com.welbera.androidiptv.app.main.MainActivity
import com.welbera.androidiptv.auth.AuthFragment
import com.welbera.androidiptv.main.home.HomeFragment
import com.welbera.androidiptv.views.MovieController
import com.welbera.dataprovider.models.Episode
import menuitems.ContextMenuItem
import com.welbera.dataprovider.models.Message
import com.welbera.dataprovider.models.MovieResult
import com.welbera.dataprovider.models.Program
import com.welbera.dataprovider.models.SearchResult
import com.welbera.dataprovider.models.SortOrder
import com.welbera.dataprovider.models.UserConfig
import com.welbera.recording.db.Recording
import java.util.Locale
import kotlinx.coroutines.Dispatchers

/**
 * One instance serves one kind and one target, so it can be handed out as a listener or observer
 * and called any number of times.
 */
class UiEventHandler(private val kind: Int, private val target: Any) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p: Any?): Any? {
        when (kind) {
                // The notification task is posted to the UI thread, so pushes arriving on a
                // background thread can still touch views.
                0 -> { val notification = p as PushMessage; val activity = target as MainActivity; activity.runOnUiThread(NotificationTask(activity, 0, notification)) }
                // A null config does nothing: no navigation, no logo and no authentication.
                1 -> { val config = p as UserConfig?; val fragment = target as AuthFragment
            if (config != null) {
                // The status check ignores case, so "Enabled" and "ENABLED" both lower to
                // "enabled" and match.
                val maintenance = config.maintenance
                // Maintenance is enabled and not over yet
                if (maintenance != null && maintenance.status.lowercase() == "enabled"
                    && maintenance.endTime.toMillis("yyyy-MM-dd HH:mm:ss") > System.currentTimeMillis()) {
                    // Navigating here returns early with an empty Bundle, so the logo is not
                    // loaded and authentication never starts.
                    fragment.findNavController().navigate(2131361881, Bundle())
                    return Unit
                }
                val imgLogo = fragment.binding.imgLogo
                imgLogo.load(config.logo) { size(300, 200) }
                val viewModel = fragment.viewModel
                // Authentication runs on the IO dispatcher, and the 5000 ms timeout keeps the
                // block alive that long after the observer goes inactive, so a brief stop does not
                // cancel it.
                val authResult = liveData(Dispatchers.IO, 5000L) { emit(viewModel.authenticate()) }
                val owner = fragment.viewLifecycleOwner
                val callback = AuthCallbacks(0, fragment)
                // Observing with the view lifecycle owner ends the subscription with the view, and
                // each result goes to AuthCallbacks with kind 0.
                authResult.observe(owner) { callback(it) }
            } }
                // When no onSelected listener is set, the chosen item is dropped.
                2 -> { val menu = p as ContextMenuItem; val dialog = target as ContextMenuDialog; dialog.onSelected?.let { it(menu) } }
                // A null flag counts as false and hides the loading indicator.
                3 -> { val visible = p as Boolean?; val mainFragment = target as MainFragment; if (visible == true) mainFragment.showLoading() else mainFragment.hideLoading() }
                4 -> { val program = p as Program; val fragment = target as CatchupDetailsFragment; val view = fragment.detailsView
                 view.setLine1(program.title)
                 view.setLine2("Started At : ${program.start
                        .formatToTime(fragment.mainViewModel.settings.timeZone)} | ${program.formatToTimeRange()}")
                 view.setLine3(program.description) }
                // A new dialog is built for every message and shown through the child fragment
                // manager, so it is tied to this fragment.
                5 -> { val message = p as Message; val fragment = target as MessageListFragment; val manager = fragment.childFragmentManager; val dialog = MessageDialog().apply { this.message = message }
                 dialog.show(manager, null) }
                // A null result is skipped, and false is passed as the second argument of
                // showMovie.
                6 -> { val it = p as MovieResult?; val fragment = target as MovieListFragment; if (it != null) {
                    fragment.showMovie(it, false)
                } }
                7 -> { val it = p as MovieResult?; val fragment = target as HomeFragment; if (it != null) {
                    fragment.showMovie(it, false)
                } }
                // A category that is not set is passed as -1.
                8 -> { val it = p as SortOrder; val fragment = target as MoviesFragment; fragment.loadMovies(fragment.moviesViewModel.shownCategory.value ?: -1, it) }
                9 -> { val controller = target as MovieController; controller.onExternalPlayer.invoke() }
                // Setting the LiveData value directly needs the main thread, and the status label
                // is filled in afterwards.
                10 -> { val recording = p as Recording; val fragment = target as RecordingsFragment; fragment.viewModel.getRecordings().value = recording
                val statusText = fragment.binding.statusText!!
                statusText.isVisible = true
                // Only the first character is title-cased, so "recording" becomes "Recording".
                statusText.text = recording.status.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() } }
                11 -> { val result = p as SearchResult; val fragment = target as SearchFragment
            // A type other than live, series or movie is ignored.
            when (result.type) {
                "live" -> {
                    val channel = fragment.viewModel.channel.value
                    // When the result is the channel already loaded, it is played instead of
                    // reloaded; any other id loads that channel.
                    if (channel != null && channel.id == result.id) {
                        // An empty external player setting means the built-in player, shown
                        // fullscreen.
                        if (fragment.viewModel.settings.externalPlayer == "") {
                            fragment.playerViewModel.setMode(PlayerMode.FULLSCREEN)
                        } else fragment.viewModel.channel.value?.let {
                            // A missing user or server throws here, and a null
                            // stream URL launches nothing.
                            it.streamUrl(
                                fragment.viewModel.settings.user!!,
                                fragment.viewModel.settings.server!!,
                                "ts"
                            )?.let { url ->
                                fragment.requireContext().openWithPlayer(
                                    url,
                                    fragment.viewModel.settings.externalPlayer
                                )
                            }
                        }
                    } else fragment.viewModel.loadLive(result.id)
                }
                "series" -> fragment.viewModel.loadSeries(result.id)
                "movie" -> fragment.viewModel.loadMovie(result.id)
            } }
                // A category that is not set is passed as -1, as in the movie sort branch.
                12 -> { val it = p as SortOrder; val fragment = target as SeriesFragment; fragment.loadSeries(fragment.seriesViewModel.shownCategory.value ?: -1, it) }
                else -> { val it = p as Episode; val fragment = target as EpisodesFragment; fragment.viewModel.setValue(ContentEvent.ContentAction(ContentEvent.ContentKind.EPISODE, it)) }
            }
        return Unit
    }
}
