/*
 * Runs one of fifteen UI callbacks, chosen by kind, as a function object taking one argument. Each
 * branch casts owner and arg to the types that branch expects, so a kind paired with the wrong
 * owner or argument throws ClassCastException. Kinds 0 to 14 each have their own branch, and any
 * other kind falls to the account branch that restarts the app at StartActivity. Some branches
 * hand work on to other callback objects, such as UiEventHandler or CallbackDispatcher, or open
 * ContextMenuDialog instances whose selections come back through these callbacks. The result is
 * always Unit.
 */
package app.callbacks

import app.account.AccountFragment
import actions.FragmentAction
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.navigation.fragment.findNavController
import app.ui.handlers.UiEventHandler
import catchup.CatchupFragment
import app.channels.ChannelsFragment
import coil.load
import com.bugsnag.android.Bugsnag
import com.welbera.androidiptv.R
import com.welbera.androidiptv.app.main.MainActivity
import com.welbera.androidiptv.main.preview.LivePlayerFragment
import com.welbera.androidiptv.player.series.SeriesPlayerFragment
import com.welbera.androidiptv.start.StartActivity
import com.welbera.androidiptv.views.MovieController
import com.welbera.androidiptv.views.OldKeyboardView
import com.welbera.dataprovider.models.AppTheme
import com.welbera.dataprovider.models.Channel
import com.welbera.dataprovider.models.Episode
import com.welbera.dataprovider.models.Program
import com.welbera.dataprovider.models.UserConfig
import com.welbera.recording.db.Recording
import app.iptv.ui.DetailsFragment
import com.welbera.androidiptv.databinding.LogoBinding
import com.welbera.androidiptv.databinding.PlayerControlsBinding
import dev.sajidali.onplayer.core.VideoView
import app.ui.callbacks.CallbackDispatcher as DialogCallback
import extensions.displayName
import extensions.isFullscreen
import input.InputDialog
import com.welbera.androidiptv.main.PlayerMode
import menuitems.ActionItem
import menuitems.ContextMenuItem
import menuitems.DateItem
import options.OptionsFragment
import recordings.KeepRecordingAction
import app.recordings.RecordingsFragment
import recordings.RemoveRecordingAction
import selection.SelectionFragment
import app.themes.ThemeFragment
import utils.buildCatchupUrl
import app.util.DateFormatter.format as formatDate
import util.openWithPlayer
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Holds no state besides the two constructor values, so one instance always repeats the same
 * behavior for its owner.
 */
class ActionHandler(
    // Selects which callback this instance runs
    val kind: Int,
    val owner: Any
) : (Any?) -> Any? {

    /**
     * Ignores the branch's result and returns Unit, so callers cannot tell which branch ran or
     * whether anything happened.
     */
    override operator fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                val item = arg as ContextMenuItem
                val dialog = owner as ContextMenuDialog
                val subMenus = item.subMenus
                // A leaf item runs its own action first and then notifies the dialog's onSelected
                // listener. An item with sub-entries does neither and only opens the nested menu.
                if (subMenus.isEmpty()) {
                    item.action?.invoke(item)
                    dialog.onSelected?.invoke(item)
                } else {
                    // Opens a nested menu with the item's sub-entries
                    val subDialog = ContextMenuDialog()
                    subDialog.setItems(subMenus.toList())
                    subDialog.title = item.title
                    // Selections in the nested dialog go through UiEventHandler kind 2 with the
                    // parent dialog as owner.
                    subDialog.onSelected = UiEventHandler(2, dialog)
                    // Uses the parent dialog's childFragmentManager, so the nested dialog is owned
                    // by the dialog that opened it.
                    subDialog.show(dialog.childFragmentManager, null)
                }
            }

            1 -> {
                val config = arg as UserConfig?
                val binding = owner as LogoBinding
                val logo = binding.imgLogo
                // A null config loads a null logo source into imgLogo, with the request sized to
                // 150 by 100.
                logo.load(config?.logo) {
                    size(150, 100)
                }
            }

            2 -> {
                @Suppress("UNCHECKED_CAST")
                val themes = arg as List<AppTheme>
                val fragment = owner as ThemeFragment
                // Replaces the theme list and then picks the first entry as the initial selection,
                // through onThemeSelected. An empty list selects nothing.
                fragment.themeAdapter.submitList(themes)
                val adapter = fragment.themeAdapter
                if (adapter.itemCount > 0) {
                    adapter.onThemeSelected?.invoke(adapter.getItem(0))
                }
            }

            3 -> {
                @Suppress("UNCHECKED_CAST")
                val entries = arg as List<Nothing>
                val fragment = owner as SelectionFragment
                // Works like the theme branch: submits the entries, then reports the first entry
                // through onSelectionChanged when the adapter holds any.
                fragment.selectionAdapter.submitList(entries)
                val adapter = fragment.selectionAdapter
                if (adapter.itemCount > 0) {
                    adapter.onSelectionChanged?.invoke(adapter.getItem(0))
                }
            }

            4 -> {
                val program = arg as Program
                val fragment = owner as CatchupFragment
                val viewModel = fragment.catchupViewModel
                // Records whether the fragment's view held focus before navigating away or opening
                // another app.
                viewModel.hadFocus = fragment.view?.hasFocus() == true
                // An empty external player means the built-in player is used
                val useInternalPlayer = fragment.mainViewModel.settings.externalPlayer == ""
                if (useInternalPlayer) {
                    // Both navigation targets get the same bundle, the program id under "catchup"
                    // and the channel id under "channel". Only the navigation action differs
                    // between the fullscreen and the embedded player.
                    if (isFullscreen(fragment)) {
                        val navController = fragment.findNavController()
                        val catchupId = program.id
                        val channelId = fragment.channelId
                        val bundle = Bundle()
                        bundle.putInt("catchup", catchupId)
                        bundle.putInt("channel", channelId)
                        navController.navigate(R.id.action_live_catchup, bundle)
                    } else {
                        val navController = fragment.findNavController()
                        val catchupId = program.id
                        val channelId = fragment.channelId
                        val bundle = Bundle()
                        bundle.putInt("catchup", catchupId)
                        bundle.putInt("channel", channelId)
                        navController.navigate(R.id.action_live_to_liveCatchupPlayerFragment, bundle)
                    }
                } else {
                    // Throws if the settings lack a user or server while an external player is
                    // set.
                    val user = fragment.mainViewModel.settings.user!!
                    val server = fragment.mainViewModel.settings.server!!
                    // The URL is built from the program, credentials, server and channel, with two
                    // further arguments of -1L. A null URL opens nothing and shows no message.
                    val url = buildCatchupUrl(program, user, server, fragment.channelId, -1L, -1L)
                    if (url != null) {
                        fragment.requireActivity().openWithPlayer(
                            url,
                            fragment.mainViewModel.settings.externalPlayer
                        )
                    }
                }
            }

            5 -> {
                val loading = arg as Boolean?
                val fragment = owner as DetailsFragment
                // True shows the progress bar and hides the list. False and null both show the
                // list and hide the progress bar.
                if (loading == true) {
                    val binding = fragment.binding
                    binding.recyclerView.visibility = View.GONE
                    binding.progressBar.visibility = View.VISIBLE
                } else {
                    val binding = fragment.binding
                    binding.recyclerView.visibility = View.VISIBLE
                    binding.progressBar.visibility = View.GONE
                }
            }

            6 -> {
                val aspectRatio = arg as VideoView.AspectRatio
                val binding = owner as PlayerControlsBinding
                // Shows the aspect ratio's display name in the player controller's info area.
                val label = displayName(aspectRatio)
                binding.controller.showInfo(label)
            }

            7 -> {
                val channel = arg as Channel?
                val fragment = owner as ChannelsFragment
                // A null channel is ignored, so playback is left unchanged.
                if (channel != null) {
                    fragment.playerViewModel.playChannel(channel)
                }
            }

            8 -> {
                val episode = arg as Episode
                val fragment = owner as SeriesPlayerFragment
                // Passes the episode's position in the current state's episode list along with
                // that list. An episode not in the list gives index -1.
                fragment.seriesViewModel().playEpisode(
                    fragment.seriesViewModel().state.value.episodes.indexOf(episode),
                    fragment.seriesViewModel().state.value.episodes
                )
            }

            9 -> {
                val action = arg as ActionItem?
                val fragment = owner as OptionsFragment
                // A null action is ignored, and action ids other than 0 to 5 do nothing.
                if (action != null) {
                    when (action.id) {
                        0 -> {
                            // Shows the main menu only when the host activity is a MainActivity,
                            // and otherwise does nothing.
                            val activity = fragment.requireActivity() as? MainActivity
                            activity?.showMainMenu()
                        }

                        1 -> {
                            val viewModel = fragment.mainViewModel()
                            Bugsnag.leaveBreadcrumb("Using Force Sync to update playlist")
                            // Resets sync before loading. It then calls loadPlaylist twice, first
                            // with an empty string and then with currentPlaylist, and shows the
                            // toast right after starting these calls.
                            viewModel.resetSync()
                            fragment.mainViewModel().loadPlaylist("")
                            fragment.mainViewModel().loadPlaylist(fragment.mainViewModel().currentPlaylist)
                            Toast.makeText(fragment.requireContext(), "Update Started", Toast.LENGTH_SHORT).show()
                        }

                        2 -> {
                            // Clears the selected item before going back.
                            fragment.mainViewModel().selectedItem.value = null
                            fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
                        }

                        3 -> {
                            if (isFullscreen(fragment)) {
                                fragment.findNavController().navigate(R.id.recordingsPlayerFragmentFullscreen, null)
                            } else {
                                fragment.findNavController().navigate(R.id.recordingsPlayerFragment, null)
                            }
                        }

                        4 -> {
                            fragment.playerViewModel.setMode(PlayerMode.FULLSCREEN)
                        }

                        5 -> {
                            val transaction = fragment.parentFragmentManager.beginTransaction()
                            // Adds an InputDialog by class with no arguments or tag. Committing
                            // while allowing state loss lets the commit go through even after the
                            // activity's state has been saved.
                            transaction.add(InputDialog::class.java, null, null)
                            transaction.commitAllowingStateLoss()
                        }
                    }
                }
            }

            10 -> {
                @Suppress("UNCHECKED_CAST")
                val dates = arg as MutableList<DateItem>
                // Adds dates to the list passed in and returns nothing, so the caller reads its
                // own list afterwards.
                val channel = owner as Channel
                // One entry per catch-up day, today first, at most a week back
                val days = minOf(channel.catchupDays, 7)
                // The loop makes days + 1 entries, with daysBack running from 0 to days. For
                // example, catchupDays 3 adds items for 0, 1, 2 and 3 days back. A negative
                // catchupDays adds nothing.
                for (remaining in days downTo 0) {
                    // The current time is read again on every pass, and each day back subtracts a
                    // whole 24-hour duration.
                    val now = System.currentTimeMillis().toDuration(DurationUnit.MILLISECONDS)
                    val daysBack = days - remaining
                    val date = (now - daysBack.toDuration(DurationUnit.DAYS)).inWholeMilliseconds
                    dates.add(DateItem(daysBack, formatDate(date, "EEE, dd-MM")))
                }
            }

            11 -> {
                // The cast only checks that the argument is a View. The controller's info callback
                // runs regardless of which view was clicked.
                arg as View
                val controller = owner as MovieController
                controller.onInfo.invoke()
            }

            12 -> {
                val view = arg as View
                val keyboard = owner as OldKeyboardView
                // Four named keys map to fixed key codes. Any other view sends the character code
                // of its first text character, and a view that is not a TextView sends -1.
                val key = when (view.id) {
                    R.id.key_backspace -> KeyEvent.KEYCODE_DEL
                    R.id.key_down -> KeyEvent.KEYCODE_CLEAR
                    R.id.key_enter -> KeyEvent.KEYCODE_ENTER
                    R.id.key_space -> KeyEvent.KEYCODE_SPACE
                    else -> (view as? TextView)?.text?.first()?.code ?: -1
                }
                // Nothing is sent when the keyboard has no onKeyListener.
                keyboard.onKeyListener?.invoke(key)
            }

            13 -> {
                val program = arg as Program
                val fragment = owner as LivePlayerFragment
                // The program is selected before the catch-up starts, so the catch-up plays the new
                // selection.
                fragment.playerViewModel.selectProgram(program)
                fragment.playerViewModel.startCatchup()
            }

            14 -> {
                val recording = arg as Recording
                val fragment = owner as RecordingsFragment
                val dialog = ContextMenuDialog()
                dialog.title = recording.title
                // Selections in this menu go through CallbackDispatcher kind 7, with this dialog
                // as owner.
                dialog.onSelected = DialogCallback(7, dialog)

                // A single remove action is shared by both Delete entries, for completed and
                // canceled recordings.
                val delete = RemoveRecordingAction(fragment, recording, 1)
                val menuItems = ArrayList<ContextMenuItem>()

                // The status string decides the menu entries. A status other than the four listed
                // leaves the list empty, and the dialog is still shown.
                when (recording.status) {
                    "completed" -> {
                        menuItems.add(ContextMenuItem(1, "Watch", action = KeepRecordingAction(fragment, recording, 1)))
                        menuItems.add(ContextMenuItem(2, "Delete", action = delete))
                    }

                    "scheduled" -> {
                        menuItems.add(ContextMenuItem(3, "Cancel", action = FragmentAction(fragment, 2, recording)))
                    }

                    "canceled" -> {
                        menuItems.add(ContextMenuItem(2, "Delete", action = delete))
                    }

                    "running" -> {
                        // For a running recording, the remove and keep actions get 0 as their
                        // third argument rather than the 1 used elsewhere.
                        menuItems.add(ContextMenuItem(3, "Stop And Delete", action = RemoveRecordingAction(fragment, recording, 0)))
                        menuItems.add(ContextMenuItem(4, "Stop And Save", action = KeepRecordingAction(fragment, recording, 0)))
                    }
                }

                dialog.setItems(menuItems)
                dialog.show(fragment.childFragmentManager, null)
            }

            else -> {
                // Any kind outside 0 to 14 lands here. The argument is only type-checked as a
                // nullable Boolean, and its value is not used.
                arg as Boolean?
                val fragment = owner as AccountFragment
                fragment.requireActivity().finish()
                val intent = Intent(fragment.context, StartActivity::class.java)
                // The new-task and clear-task flags start StartActivity on a fresh task, with the
                // old task's activities cleared. The current activity is finished before this
                // happens.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                fragment.startActivity(intent)
            }
        }
        return Unit
    }
}
