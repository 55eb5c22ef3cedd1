/*
 * Shows six fixed actions in a list and maps each action id to a dialog or a screen. The first
 * row's label reads the auto_start flag each time refreshMenu runs, and refreshMenu runs again
 * when the overlay permission screen returns through overlayLauncher. The playback settings dialog
 * is seeded from three flags and reports back through a UiStateHandler of kind 13. The last four
 * rows open a speed test dialog or push the themes, apps or messages screen with an empty argument
 * bundle.
 */
package app.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.callbacks.ConfirmDialog
import app.callbacks.SettingsDialog
import app.iptv.ui.ResultCallback
import app.list.AppsFragment
import app.list.listView
import app.messages.MessageListFragment
import app.speedtest.SpeedTestDialog
import app.themes.ThemeFragment
import app.ui.handlers.UiStateHandler
import main.ActionAdapter
import menuitems.ActionItem
import menuitems.ContextMenuItem
import series.openScreen

/**
 * The settings list: auto start (which needs the draw-over-apps permission), playback settings, the
 * speed test, and the themes, apps and messages screens.
 */
class SettingsFragment : Fragment() {

    val settingsViewModel: SettingsViewModel by activityViewModels()

    /**
     * Registered as a field initializer, so it exists before the fragment is created, as the
     * Activity Result API requires. The menu is rebuilt whatever result comes back.
     */
    val overlayLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { refreshMenu() }

    private val actionAdapter = ActionAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.context.listView(actionAdapter)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        actionAdapter.onActionClick = { onAction(it) }
        refreshMenu()
    }

    private fun flag(key: String) = settingsViewModel.settings.flag(key)

    /**
     * The auto start label is read only here, so call this again whenever auto_start may have
     * changed.
     */
    fun refreshMenu() {
        actionAdapter.submitList(
            listOf(
                ActionItem(0, "Auto Start: ${if (flag("auto_start")) "On" else "Off"}"),
                ActionItem(1, "Playback Settings"),
                ActionItem(2, "Speed Test"),
                ActionItem(3, "Themes"),
                ActionItem(4, "Apps"),
                ActionItem(5, "Messages"),
            )
        )
    }

    /**
     * Ids match those in refreshMenu, and an id with no branch does nothing.
     */
    private fun onAction(action: ActionItem) {
        when (action.id) {
            0 -> ConfirmDialog().apply {
                title = "Auto Start"
                setItems(listOf(ContextMenuItem(1, "Enable"), ContextMenuItem(0, "Disable")))
                // Menu id 1 enables auto start, asking for the overlay permission first.
                onSelected = ResultCallback(this@SettingsFragment, 2, this)
            }.show(childFragmentManager, null)

            1 -> SettingsDialog().apply {
                // The three flags are passed by position, so their order must match
                // SettingsDialog.Result's parameters.
                result = SettingsDialog.Result(
                    flag("auto_play_last_channel"), flag("auto_play_locked_channel"), flag("go_to_full_screen")
                )
                onResult = UiStateHandler(13, this@SettingsFragment)
            }.show(childFragmentManager, null)

            2 -> SpeedTestDialog().show(childFragmentManager, null)
            // These screens receive no arguments, only an empty Bundle.
            3 -> openScreen(ThemeFragment::class.java, Bundle())
            4 -> openScreen(AppsFragment::class.java, Bundle())
            5 -> openScreen(MessageListFragment::class.java, Bundle())
        }
    }
}
