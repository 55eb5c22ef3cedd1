/*
 * Shows catch-up channels in an EPG viewer fed by a paging flow. A channel click opens a dialog of
 * days and programmes on top of the activity's content. Picking a programme pops that dialog,
 * stores the programme in the shared view model and passes it to ActionHandler kind 4. channelId
 * records the last channel clicked and stays -1 until a channel is clicked.
 */
package catchup

import android.os.Bundle
import android.view.View
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.callbacks.ActionHandler
import app.catchup.CatchupDetailsFragment
import app.main.MainViewModel
import app.ui.UiFragment
import catchup.ui.CatchupDialog
import com.welbera.androidiptv.R
import com.welbera.androidiptv.base.viewBinding
import com.welbera.androidiptv.databinding.FragmentCatchupBinding
import com.welbera.dataprovider.models.Channel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import menuitems.DateItem

/** Catch-up: the channels; a channel opens its days and programmes, and a programme plays (ActionHandler kind 4). */
class CatchupFragment : UiFragment() {
    val catchupViewModel: CatchupViewModel by activityViewModels()
    val mainViewModel: MainViewModel by activityViewModels()
    private val binding by viewBinding(FragmentCatchupBinding::bind)
    var channelId = -1
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_catchup, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Tied to the view's lifecycle scope, so collection stops with the view. collectLatest
        // cancels the submit of a page stream once a newer one arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            catchupViewModel.channels.collectLatest { binding.epgViewer.submitData(it) }
        }
        binding.epgViewer.onChannelClick = { showDays(it) }
        // The details pane shows the programme picked last.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction().replace(R.id.catchupDetails, CatchupDetailsFragment()).commit()
        }
    }

    private fun showDays(channel: Channel) {
        channelId = channel.id
        val menus = ArrayList<DateItem>()
        // menus goes to ActionHandler kind 10 before the dialog gets it, so whatever that call
        // adds is what the dialog lists.
        ActionHandler(10, channel).invoke(menus)
        // The lambda loads this channel's programmes for whatever value the dialog passes in, when
        // the dialog asks.
        val dialog = CatchupDialog(channel.name.orEmpty(), menus) { catchupViewModel.programs(channel.id, it) }
        dialog.onProgramSelected = { picked, program ->
            picked.parentFragmentManager.popBackStackImmediate()
            catchupViewModel.selectedProgram.value = program
            ActionHandler(4, this).invoke(program)
        }
        // Added to the activity's fragment manager over android.R.id.content rather than as a
        // child, so it covers the whole screen. The back stack entry lets Back close it.
        requireActivity().supportFragmentManager.beginTransaction()
            .add(android.R.id.content, dialog)
            .addToBackStack(null)
            .commit()
    }
}
