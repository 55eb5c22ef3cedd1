/*
 * Turns one argument into screen-specific work chosen by the integer kind fixed at construction.
 * Each branch casts owner to the screen type its kind expects and arg to its payload type, so a
 * mismatched pair fails at invoke time rather than at construction. Kinds 0 to 11 have their own
 * branches, and every other value, negatives included, falls to the series branch. The branches
 * navigate, refresh adapters, update view-model state or launch coroutines in the owner's
 * view-model scope. Whenever invoke returns, it returns Unit.
 */
package app.ui.callbacks

import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import auth.AuthState
import base.HomeItem
import app.categories.CategoriesFragment
import app.main.MainViewModel
import com.welbera.androidiptv.R
import com.welbera.androidiptv.auth.AuthFragment
import com.welbera.androidiptv.main.home.HomeFragment
import com.welbera.androidiptv.main.preview.LivePlayerFragment
import com.welbera.androidiptv.main.preview.controller.LiveControllerFragment
import com.welbera.androidiptv.splash.SplashFragment
import com.welbera.androidiptv.views.MovieController
import com.welbera.dataprovider.models.AppItem
import com.welbera.dataprovider.models.Channel
import com.welbera.dataprovider.models.Episode
import com.welbera.dataprovider.models.FavoriteWithData
import com.welbera.dataprovider.models.MovieResult
import com.welbera.dataprovider.models.Program
import com.welbera.dataprovider.models.SeriesResult
import com.welbera.dataprovider.models.UserConfig
import common.Event
import common.isTablet
import util.openWithPlayer
import common.showErrorDialog
import details.DetailsFragment
import episodes.EpisodesFragment
import app.favorites.FavoritesFragment
import kotlinx.coroutines.launch
import movies.MoviesFragment
import playback.PlayerMode
import rows.CategoryRowViewHolder
import runnables.RunnableDispatcher
import app.search.SearchFragment
import search.SearchRequest
import series.SeriesFragment

// Single-argument callback shared by several screens; [kind] selects the behaviour.
class CallbackDispatcher2(
    private val kind: Int,
    private val owner: Any?,
) : (Any?) -> Any {
    /**
     * Casts happen only inside the chosen branch, so only that branch's types must match; a null
     * arg cast to a non-nullable type throws, and only kinds 4 and 5 accept null.
     */
    override fun invoke(arg: Any?): Any {
        when (kind) {
            0 -> {
                // Kind 0 handles a sign-in result: success and blocked states navigate away, and
                // every other state shows an error dialog.
                val authState = arg as AuthState
                val fragment = owner as AuthFragment
                when (authState) {
                    is AuthState.Success -> {
                        // Only now is the portal known that the playlist and guide come from.
                        fragment.activityViewModels<MainViewModel>().value.initialize()
                        // Tablets go straight to the home destination; other devices go to the
                        // global destination.
                        if (fragment.isTablet()) {
                            fragment.findNavController().navigate(R.id.action_authFragment_to_homeFragment)
                        } else {
                            fragment.findNavController().navigate(R.id.action_authFragment_to_globalFragment)
                        }
                    }

                    is AuthState.Blocked -> {
                        fragment.findNavController().navigate(R.id.action_authFragment_to_blockedFragment)
                    }

                    else -> {
                        // Each failure dialog gets the same retry and login callbacks from the
                        // fragment; only its title and message change.
                        when (authState) {
                            is AuthState.InvalidLogin -> {
                                fragment.showErrorDialog(
                                    "Invalid Login",
                                    "You entered incorrect login details. Please try with correct details",
                                    fragment.retry,
                                    fragment.login,
                                )
                            }

                            is AuthState.InvalidDns -> {
                                fragment.showErrorDialog(
                                    "Invalid DNS Code",
                                    "You entered incorrect DNS Code. Please try with correct code",
                                    fragment.retry,
                                    fragment.login,
                                )
                            }

                            is AuthState.Expired -> {
                                fragment.showErrorDialog(
                                    "Account Expired",
                                    "Your account is expired. Please renew your subscription or try again",
                                    fragment.retry,
                                    fragment.login,
                                )
                            }

                            is AuthState.NetworkError,
                            AuthState.ServerError,
                            -> {
                                // NetworkError and ServerError share this one dialog.
                                fragment.showErrorDialog(
                                    "Server Error",
                                    "We couldn't reach server at the moment. Please try again later",
                                    fragment.retry,
                                    fragment.login,
                                )
                            }

                            is AuthState.Restricted -> {
                                fragment.showErrorDialog(
                                    "Restricted Access",
                                    "You are restricted from using the app. Please contact your service provider",
                                    fragment.retry,
                                    fragment.login,
                                )
                            }

                            else -> {
                                // Reached by any state outside the listed ones, which makes invoke
                                // throw instead of returning.
                                throw NoWhenBranchMatchedException()
                            }
                        }
                    }
                }
            }

            // Kind 1 takes a map from outer row position to that row's channels, for example {0:
            // [a, b], 3: [c]}, which refreshes rows 0 and 3 only.
            1 -> {
                val positions = arg as Map<Int, List<Channel>>
                val fragment = owner as CategoriesFragment
                positions.forEach { (position, channels) ->
                    val holder = fragment.adapter.getSubAdapter(position)
                    // Positions whose sub-adapter is null or is not a CategoryRowViewHolder are
                    // skipped without error.
                    val row = holder as? CategoryRowViewHolder
                    row?.let {
                        it.setItems(channels)
                        it.notifyDataSetChanged()
                    }
                }
                // The outer adapter is refreshed once, after all rows have their new items.
                fragment.adapter.notifyDataSetChanged()
            }

            // Kind 2 ignores arg and only pops the back stack.
            2 -> {
                val fragment = owner as DetailsFragment
                fragment.findNavController().popBackStack()
            }

            3 -> {
                val fav = arg as FavoriteWithData
                val fragment = owner as FavoritesFragment
                val selected = fragment.viewModel.selectedIndex.value
                // A favourite click is acted on only while selectedIndex is -1; any other value,
                // null included, ignores it.
                if (selected == -1) {
                    // An unknown type string matches no branch, so nothing happens.
                    when (fav.type) {
                        "series" -> {
                            val vm = fragment.viewModel
                            vm.viewModelScope.launch(vm.dispatcher) {
                                vm.openSeries(fav.streamId)
                            }
                        }

                        "live" -> {
                            val channel = fragment.viewModel.currentChannel.value
                            // Clicking the favourite that is already the current channel plays it
                            // again instead of reopening it.
                            if (channel != null && channel.streamId == fav.streamId) {
                                // With no external player set, the built-in player switches to
                                // fullscreen; otherwise the stream URL goes to the external
                                // player.
                                if (fragment.mainViewModel.settings.externalPlayer == "") {
                                    fragment.playerViewModel.setMode(PlayerMode.FULLSCREEN)
                                } else {
                                    val current = fragment.viewModel.currentChannel.value
                                    if (current != null) {
                                        // User and server must already be set; if either is null,
                                        // the !! throws.
                                        val user = fragment.mainViewModel.settings.user!!
                                        val server = fragment.mainViewModel.settings.server!!
                                        // A null URL means no external player is launched.
                                        current.streamUrl(user, server, "ts")
                                            ?.let {
                                                fragment.requireActivity().openWithPlayer(it, fragment.mainViewModel.settings.externalPlayer)
                                            }
                                    }
                                }
                            } else {
                                // Any other channel is opened through the view model on its own
                                // dispatcher.
                                val vm = fragment.viewModel
                                vm.viewModelScope.launch(vm.dispatcher) {
                                    vm.openLive(fav.streamId)
                                }
                            }
                        }

                        "movie" -> {
                            val vm = fragment.viewModel
                            vm.viewModelScope.launch(vm.dispatcher) {
                                vm.openMovie(fav.streamId)
                            }
                        }
                    }
                }
            }

            // Kind 4 handles an app tile; a null item does nothing.
            4 -> {
                val item = arg as AppItem?
                val fragment = owner as HomeFragment
                if (item != null) {
                    // The current selection is cleared before the new app selection is reported.
                    fragment.viewModel.selectedItem = null
                    fragment.viewModel.onItemSelected(HomeItem.Selection(HomeItem.Type.APP, item))
                    // The package name is wrapped in an Event and set on appLaunch.
                    fragment.mainViewModel.appLaunch.value = Event(item.packageName, null)
                }
            }

            // Kind 5 passes a loaded config to the splash screen; a null config is ignored.
            5 -> {
                val config = arg as UserConfig?
                val fragment = owner as SplashFragment
                if (config != null) {
                    fragment.onConfigLoaded(config)
                }
            }

            6 -> {
                val result = arg as MovieResult
                val fragment = owner as MoviesFragment
                fragment.openMovie(result)
            }

            // Kind 7 replaces the episode list and passes a RunnableDispatcher of kind 2, bound to
            // the same fragment, as the second argument.
            7 -> {
                val episodes = arg as List<Episode>
                val fragment = owner as EpisodesFragment
                fragment.adapter.submitList(episodes, RunnableDispatcher(2, fragment))
            }

            // Kind 8 ignores the clicked view and only calls onAudio.
            8 -> {
                val view = arg as View
                val controller = owner as MovieController
                controller.onAudio()
            }

            9 -> {
                val message = arg as String
                val fragment = owner as LivePlayerFragment
                // The message is shown only when the player plays and is fullscreen; otherwise
                // it is dropped.
                if (fragment.mediaPlayer.isPlaying && fragment.playerViewModel.playerMode.value == PlayerMode.FULLSCREEN) {
                    // Controls are shown first, then the message is written into the controls' UI
                    // state.
                    fragment.showControls()
                    val state = fragment.controlsViewModel.uiState
                    // copy replaces only the message and keeps every other field of the current
                    // state.
                    state.value = state.value.copy(message = message)
                }
            }

            // Kind 10 selects the clicked program in the programme list by its id.
            10 -> {
                val program = arg as Program
                val fragment = owner as LiveControllerFragment
                fragment.viewModel.programs.select(program.id)
            }

            11 -> {
                val query = arg as String
                val fragment = owner as SearchFragment
                val vm = fragment.viewModel
                // The previous query's results stop being observed before they are replaced.
                vm.results.removeObservers(fragment.viewLifecycleOwner)
                // Queries of three or more characters, for example "abc", get a new pager that
                // loads 30 results per page; shorter ones, for example "ab", get a MutableLiveData
                // that never holds a value.
                vm.results = if (query.length >= 3) {
                    Pager(PagingConfig(pageSize = 30), null, SearchRequest(vm, query)).flow.asLiveData()
                } else {
                    MutableLiveData()
                }
                // The adapter is emptied at once, so the old query's results are not shown while
                // the new ones load, and it stays empty for short queries.
                fragment.adapter.submitData(fragment.lifecycle, PagingData.empty())
                // The observer is tied to the view lifecycle, so the next query can remove it
                // again before swapping results.
                fragment.viewModel.results.observe(fragment.viewLifecycleOwner) { paging ->
                    fragment.adapter.submitData(fragment.lifecycle, paging)
                }
            }

            else -> {
                // The default branch expects a SeriesResult and opens the series by its id.
                val result = arg as SeriesResult
                val fragment = owner as SeriesFragment
                fragment.openSeries(result.seriesId)
            }
        }
        return Unit
    }
}
