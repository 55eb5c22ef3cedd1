/*
 * Lists six fixed player actions in a list view, with ids 0 to 5 in the order shown. Clicks go to
 * an ActionHandler. The fragment reaches a view model shared with its parent fragment and a player
 * view model shared across the activity.
 */
package options

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.callbacks.ActionHandler
import app.list.listView
import app.main.MainViewModel
import com.welbera.androidiptv.main.preview.PlayerViewModel
import main.ActionAdapter
import menuitems.ActionItem

/**
 * The player's options: main menu, playlist update, back, recordings, full screen and text input.
 */
class OptionsFragment : Fragment() {

    /**
     * This view model is scoped to the parent fragment, so sibling fragments share it.
     * requireParentFragment throws if this fragment isn't nested.
     */
    private val sharedViewModel: MainViewModel by viewModels({ requireParentFragment() })
    val playerViewModel: PlayerViewModel by activityViewModels()

    val actionAdapter = ActionAdapter()

    /**
     * Exposes the private parent-scoped view model to outside callers.
     */
    fun mainViewModel() = sharedViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.context.listView(actionAdapter)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        actionAdapter.onActionClick = ActionHandler(9, this)
        // Each id is the title's position, so "Main Menu" is 0 and "Enter Text" is 5.
        actionAdapter.submitList(
            listOf("Main Menu", "Update Playlist", "Back", "Recordings", "Full Screen", "Enter Text")
                .mapIndexed { id, title -> ActionItem(id, title) }
        )
    }
}
