/*
 * Binds the recordings list to RecordingsViewModel. The adapter's two click callbacks and the view
 * model's selection are each handed to a separate handler object built with this fragment.
 */
package app.recordings

import android.os.Bundle
import android.view.View
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.callbacks.ActionHandler
import app.main.MainViewModel
import app.ui.UiFragment
import app.ui.handlers.UiEventHandler
import app.ui.handlers.UiStateHandler
import com.welbera.androidiptv.R
import com.welbera.androidiptv.base.viewBinding
import com.welbera.androidiptv.databinding.FragmentRecordingsBinding
import recordinglist.RecordingsAdapter

/** The recordings list; focus shows a recording's details, a click opens the actions its status allows. */
class RecordingsFragment : UiFragment() {
    /**
     * Scoped to this fragment, so the selection survives configuration changes but not leaving the
     * screen.
     */
    val viewModel: RecordingsViewModel by viewModels()
    /**
     * Activity-scoped, shared with the other screens of the same activity.
     */
    val mainViewModel: MainViewModel by activityViewModels()
    /**
     * Binds lazily to the view inflated in onCreateView, so it can be used only between
     * onViewCreated and view destruction.
     */
    val binding by viewBinding(FragmentRecordingsBinding::bind)
    /**
     * Created with the fragment, not the view, so the same adapter is reattached whenever the view
     * is recreated.
     */
    private val recordingsAdapter = RecordingsAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_recordings, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Callbacks are set before the adapter is attached, so the first items already have them.
        recordingsAdapter.onItemClick = { UiEventHandler(10, this).invoke(it) }
        recordingsAdapter.onRecordingClick = { ActionHandler(14, this).invoke(it) }
        binding.recordingList.adapter = recordingsAdapter
        // Observers use viewLifecycleOwner so they are removed when the view is destroyed, and a
        // recreated view does not receive duplicates.
        viewModel.recordings.observe(viewLifecycleOwner) { recordingsAdapter.submitList(it) }
        viewModel.selection.observe(viewLifecycleOwner) { UiStateHandler(11, this).invoke(it) }
    }
}
