package recordings

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.recordings.RecordingsFragment
import com.welbera.androidiptv.R
import com.welbera.recording.db.Recording
import extensions.isFullscreen
import menuitems.ContextMenuItem

/** Mode 1 plays a completed recording; mode 0 stops a running one and keeps it. */
class KeepRecordingAction(val fragment: RecordingsFragment, val recording: Recording, val mode: Int) : (ContextMenuItem) -> Unit {
    override fun invoke(item: ContextMenuItem) {
        if (mode == 1) {
            // The local player plays the file, fullscreen when the player already is.
            val route = if (isFullscreen(fragment)) R.id.recordingsPlayerFragmentFullscreen else R.id.recordingsPlayerFragment
            fragment.findNavController().navigate(route, bundleOf("path" to recording.path))
        } else {
            fragment.viewModel.stop(recording)
        }
    }
}

/** Mode 1 deletes a recording; mode 0 stops a running one first. */
class RemoveRecordingAction(val fragment: RecordingsFragment, val recording: Recording, val mode: Int) : (ContextMenuItem) -> Unit {
    override fun invoke(item: ContextMenuItem) {
        fragment.viewModel.delete(recording, stopFirst = mode == 0)
    }
}
