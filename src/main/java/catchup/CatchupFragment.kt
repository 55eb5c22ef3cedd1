package catchup

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingData
import app.callbacks.ActionHandler
import app.guide.GuideViewModel
import app.main.MainViewModel
import catchup.ui.CatchupDialog
import com.welbera.androidiptv.R
import com.welbera.androidiptv.base.viewBinding
import com.welbera.androidiptv.databinding.FragmentGuideBinding
import com.welbera.dataprovider.models.Channel
import com.welbera.dataprovider.models.Menu
import com.welbera.dataprovider.models.Program
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import menuitems.DateItem
import org.joda.time.DateTime

class CatchupViewModel : ViewModel() {
    var hadFocus = false
    val selectedProgram = MutableLiveData<Program>()
}

/** Catch-up: the channels; a channel opens its days and programmes, and a programme plays (ActionHandler kind 4). */
class CatchupFragment : Fragment(R.layout.fragment_guide) {
    val catchupViewModel: CatchupViewModel by activityViewModels()
    private val guideViewModel: GuideViewModel by viewModels()
    private val mainViewModel: MainViewModel by activityViewModels()
    private val binding by viewBinding(FragmentGuideBinding::bind)
    var channelId = -1
        private set

    fun appViewModel() = mainViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewLifecycleOwner.lifecycleScope.launch {
            guideViewModel.channels.collectLatest {
                @Suppress("UNCHECKED_CAST")
                binding.epgViewer.submitData(it as PagingData<Channel>)
            }
        }
        binding.epgViewer.onChannelClick = { showDays(it) }
    }

    private fun showDays(channel: Channel) {
        channelId = channel.id
        val menus = ArrayList<DateItem>()
        ActionHandler(10, channel).invoke(menus)
        val dialog = CatchupDialog(channel.name.orEmpty(), menus) { loadPrograms(channel, it) }
        dialog.onProgramSelected = { _, program ->
            catchupViewModel.selectedProgram.value = program
            ActionHandler(4, this).invoke(program)
        }
        requireActivity().supportFragmentManager.beginTransaction()
            .add(android.R.id.content, dialog)
            .addToBackStack(null)
            .commit()
    }

    // The day's programmes up to now: catch-up offers only what has aired.
    private suspend fun loadPrograms(channel: Channel, menu: Menu): List<Program> = DateTime.now().minusDays(menu.dayOffset).let { day ->
        val start = day.withTimeAtStartOfDay()
        val end = if (menu.dayOffset == 0) day else start.withTime(23, 59, 59, 0)
        guideViewModel.epgRepository.programDao.getPrograms(channel.id, start.millis, end.millis)
    }
}
