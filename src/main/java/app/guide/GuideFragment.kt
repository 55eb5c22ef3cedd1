/*
 * Shows the channels of the category held in the shared GuideViewModel and acts on the channel the
 * user picks. Each change of categoryId clears the list, and collectLatest swaps in the new
 * category's pages. A click plays a channel in the preview. A long click builds a menu from the
 * next day's programmes, the favourite state and a recording looked up for the first programme.
 * Catch-up opens a full-screen dialog that loads one day's programmes through programsOfDay.
 */
package app.guide

import android.os.Bundle
import android.view.View
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingData
import app.callbacks.ActionHandler
import app.callbacks.ContextMenuDialog
import app.main.ChannelCallback
import app.main.MainViewModel
import app.ui.UiFragment
import app.ui.callbacks.CallbackDispatcher
import app.util.DateFormatter
import catchup.ui.CatchupDialog
import com.welbera.androidiptv.R
import com.welbera.androidiptv.base.viewBinding
import com.welbera.androidiptv.databinding.FragmentGuideBinding
import com.welbera.androidiptv.main.preview.PlayerViewModel
import com.welbera.dataprovider.models.ChannelResult
import com.welbera.dataprovider.models.Program
import com.welbera.recording.db.Recording
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import menuitems.ContextMenuItem
import menuitems.DateItem
import players.PlayerItems

/** The EPG screen: the category's channels, each with play, catch-up, favourite, reminder and report actions. */
class GuideFragment : UiFragment() {
    // Shared with the category pane through the parent fragment.
    val guideViewModel: GuideViewModel by viewModels({ requireParentFragment() }, factoryProducer = { defaultViewModelProviderFactory })
    /**
     * Activity-scoped, so the guide plays in the same player as the preview.
     */
    val playerViewModel: PlayerViewModel by activityViewModels()
    val mainViewModel: MainViewModel by activityViewModels()
    private val binding by viewBinding(FragmentGuideBinding::bind)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_guide, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // -1 is all categories; no arguments keep the one the category pane chose.
        arguments?.getInt("category", -1)?.let { guideViewModel.categoryId.value = it }
        viewLifecycleOwner.lifecycleScope.launch {
            // A new category first clears the list, then its channels arrive.
            guideViewModel.categoryId.collect { clearChannelList(binding) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest is needed because submitData suspends until replaced. Without it, each
            // new category would wait forever behind the previous one.
            guideViewModel.channels.collectLatest {
                // channels is typed as a Flow of Any?, because emitChannels collects into a
                // FlowCollector of Any?.
                @Suppress("UNCHECKED_CAST")
                binding.epgViewer.submitData(it as PagingData<ChannelResult>)
            }
        }
        // A click plays the channel live, without a programme, and stays in preview.
        binding.epgViewer.onChannelClick = { play(it, null, false) }
        binding.epgViewer.onChannelLongClick = { showChannelMenu(it) }
    }

    /**
     * Plays a chosen programme; the fragment's other code, such as catch-up, calls this.
     */
    fun playProgram(channel: ChannelResult, program: Program, fullscreen: Boolean) = play(channel, program, fullscreen)

    private fun play(channel: ChannelResult, program: Program?, fullscreen: Boolean) {
        // Uses the fragment's lifecycleScope and passes PlayerItems.INTERNAL as the player choice.
        lifecycleScope.launch { guidePlayCoroutine(channel, PlayerItems.INTERNAL, program, fullscreen) }
    }

    private fun showChannelMenu(channel: ChannelResult) = viewLifecycleOwner.lifecycleScope.launch {
        // now is read once, so the query window and the reminder filter agree. For example, the
        // window is now to now plus 86,400,000 ms.
        val now = System.currentTimeMillis()
        // The programme on now comes first; reminders are offered for the later ones.
        val programs = guideViewModel.epgRepository.programDao.getPrograms(channel.id, now, now + DAY_MILLIS)
        // With no programmes, firstOrNull gives null and the cast allows a null recording.
        val recording = guideViewModel.loadRecordingCoroutine(programs.firstOrNull()) as Recording?
        val reminders = programs.filter { it.start > now }.map { program ->
            ContextMenuItem(program.id, "${DateFormatter.format(program.start, "HH:mm")} ${program.title.orEmpty()}", action = {
                lifecycleScope.launch { guideViewModel.setReminderCoroutine(channel, program) }
            })
        }
        // listOfNotNull drops the reminder entry when no programme starts after now. Ids 3 and 4
        // exclude each other according to the favourite state read at this moment.
        val items = listOfNotNull(
            ContextMenuItem(1, "Watch", action = { play(channel, null, true) }),
            ContextMenuItem(2, "Catch-up", action = { showCatchup(channel) }),
            if (guideViewModel.favoriteRepository.isFavorite("live", channel.id)) {
                ContextMenuItem(4, "Remove from Favorites", action = {
                    lifecycleScope.launch { guideViewModel.removeFavoriteCoroutine(channel.id) }
                })
            } else {
                ContextMenuItem(3, "Add to Favorites", action = {
                    lifecycleScope.launch { guideViewModel.addFavoriteCoroutine(channel.id) }
                })
            },
            if (reminders.isEmpty()) null else ContextMenuItem(5, "Set Reminder", reminders),
            ContextMenuItem(6, "Report", action = {
                lifecycleScope.launch { guideViewModel.reportCoroutine(channel.id, channel.name.orEmpty(), "Channel not working") }
            }),
        )
        val dialog = ContextMenuDialog()
        // For example, "News (recording X)" when a recording came back, and just "News" otherwise.
        dialog.title = channel.name.orEmpty() + (recording?.let { " (recording ${it.status})" } ?: "")
        dialog.onSelected = CallbackDispatcher(7, dialog)
        dialog.setItems(items)
        // Shown through the child manager, so the dialog belongs to this fragment.
        dialog.show(childFragmentManager, null)
    }

    private fun showCatchup(channel: ChannelResult) {
        // Filled in place by the ActionHandler before the dialog receives the list.
        val menus = ArrayList<DateItem>()
        ActionHandler(10, channel).invoke(menus)
        // Each day row the dialog asks for is loaded through programsOfDay. The untyped result is
        // cast to a list of programmes.
        val dialog = CatchupDialog(channel.name.orEmpty(), menus) { programsOfDay(channel, it) as List<Program> }
        // Popping the picked fragment's manager closes the dialog, which is added below with
        // addToBackStack. Only then is the programme handed on.
        dialog.onProgramSelected = { picked, program ->
            picked.parentFragmentManager.popBackStack()
            ChannelCallback(this, 1, channel).invoke(program)
        }
        // Shown over the whole screen; back closes it.
        requireActivity().supportFragmentManager.beginTransaction()
            .add(android.R.id.content, dialog)
            .addToBackStack(null)
            .commit()
    }

    private companion object {
        /**
         * 86,400,000 ms, the length of the menu's programme window.
         */
        const val DAY_MILLIS = 24 * 60 * 60 * 1000L
    }
}
