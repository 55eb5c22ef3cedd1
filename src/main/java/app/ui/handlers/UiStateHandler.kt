/*
 * Applies state changes and selections to screens, with the integer kind fixed at construction
 * choosing the branch. Each call casts the argument and the stored target to the types that branch
 * needs. It then updates adapters, bindings, view models, preferences or navigation. A mismatched
 * kind and target fails with ClassCastException only when invoked. Kinds 0 to 12 have their own
 * branches, any other value handles a settings dialog result, and every call returns Unit.
 */
package app.ui.handlers

import app.base.ContentEvent
import app.callbacks.SettingsDialog
import app.categories.CategoriesFragment
import app.channels.ChannelsFragment
import app.common.ThemeState
import catchup.ui.CatchupDialog
import app.episodes.EpisodesFragment
import app.main.MainFragment
import app.movielist.MovieListFragment
import app.recordings.RecordingsFragment
import app.settings.SettingsFragment
import app.themes.ThemeFragment
import app.utils.EpisodeSource
import app.utils.formatToTime
import app.utils.formatToTimeRange
import android.content.DialogInterface
import androidx.navigation.fragment.findNavController
import coil.load
import com.welbera.androidiptv.app.main.MainActivity
import com.welbera.androidiptv.auth.AuthFragment
import com.welbera.androidiptv.auth.AuthFragmentDirections
import com.welbera.androidiptv.main.home.HomeFragment
import com.welbera.androidiptv.player.catchup.CatchupPlayerFragment
import com.welbera.androidiptv.player.local.LocalPlayerFragment
import com.welbera.dataprovider.models.AppTheme
import com.welbera.dataprovider.models.Category
import com.welbera.dataprovider.models.Channel
import com.welbera.dataprovider.models.Episode
import com.welbera.dataprovider.models.Program
import com.welbera.dataprovider.models.SeriesResult
import com.welbera.dataprovider.models.UserConfig
import dev.sajidali.onplayer.core.Player

class UiStateHandler(private val kind: Int, private val target: Any) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p: Any?): Any? {
        when (kind) {
                // A timestamp that is not an integer becomes 1 and fails the comparison, so the
                // notice shows only for a numeric timestamp above the fixed threshold and only
                // when a notice exists.
                0 -> { val config = p as UserConfig?; val activity = target as MainActivity; if (config != null && (config.timestamp.toIntOrNull() ?: 1) > 1728580289) config.notice?.let { activity.showMessage(it, null) } }
                // The dialog argument is only cast and never used; the click just navigates.
                1 -> { p as DialogInterface; val fragment = target as AuthFragment; fragment.findNavController().navigate(AuthFragmentDirections.actionAuthFragmentToApiFragment()) }
                // A category missing from the list gives index -1.
                2 -> { val category = p as Category; val fragment = target as CategoriesFragment; fragment.viewModel.categoryIndex.value = fragment.categories.indexOf(category) }
                3 -> { val program = p as Program; val dialog = target as CatchupDialog; dialog.onProgramSelected.invoke(dialog, program) }
                // Submitting a null list clears the adapter.
                4 -> { val channels = p as List<Channel>?; val fragment = target as ChannelsFragment; fragment.adapter.submitList(channels) }
                5 -> { val mainFragment = target as MainFragment; mainFragment.refresh() }
                // The theme state is updated before the event is sent on themeEvents.
                6 -> { val theme = p as AppTheme; val fragment = target as ThemeFragment; fragment.viewModel.themeState.value = ThemeState(theme.style, null)
                 fragment.themeEvents.send(ContentEvent.ContentAction(ContentEvent.ContentKind.THEME, theme)) }
                // Only PLAYING counts as playing; every other state reports false.
                7 -> { val state = p as Player.State; val fragment = target as CatchupPlayerFragment; fragment.playbackViewModel.setPlaying(state == Player.State.PLAYING) }
                8 -> { val it = p as SeriesResult?; val fragment = target as MovieListFragment; if (it != null) {
                    fragment.showSeries(it, false)
                } }
                9 -> { val state = p as Player.State; val fragment = target as LocalPlayerFragment; fragment.playbackViewModel.setPlaying(state == Player.State.PLAYING) }
                10 -> { val it = p as SeriesResult?; val fragment = target as HomeFragment; if (it != null) {
                    fragment.showSeries(it, false)
                } }
                // Either part of the pair may be null.
                11 -> { val pair = p as Pair<*, *>; val fragment = target as RecordingsFragment; val channel = pair.first as Channel?; val program = pair.second as Program?
                 fragment.binding.apply {
                     channelNameText.text = channel?.name.orEmpty()
                     // A null program leaves only the prefix, for example "Starts at : ".
                     startTimeText.text = "Starts at : ${program?.let { it.start.formatToTime(fragment.mainViewModel.settings.timeZone) }.orEmpty()}"
                     timeRangeText.text = program?.formatToTimeRange().orEmpty()
                     titleText.text = program?.title.orEmpty()
                     descriptionText.text = program?.description.orEmpty()
                     imgChannelLogo.load(channel?.logo) { size(200, 140) }
                 } }
                // Nothing happens until the episode list has loaded, and an episode not in it
                // gives index -1.
                12 -> { val episode = p as Episode; val fragment = target as EpisodesFragment; val episodes = fragment.viewModel.episodes.value
                 if (episodes != null) {
                     // The selected flag is set before showEpisodes runs.
                     fragment.episodeSelected = true
                     fragment.showEpisodes(episodes, episodes.indexOf(episode), true, EpisodeSource.EPISODES)
                 } }
                else -> { val result = p as SettingsDialog.Result; val fragment = target as SettingsFragment; val preferences = fragment.settingsViewModel.settings.preferences
                 // The three dialog values are written under fixed preference keys, one per
                 // setting.
                 preferences.preference("auto_play_last_channel").put(result.autoPlayLastChannel)
                 preferences.preference("auto_play_locked_channel").put(result.autoPlayLockedChannel)
                 preferences.preference("go_to_full_screen").put(result.goToFullScreen) }
            }
        return Unit
    }
}
