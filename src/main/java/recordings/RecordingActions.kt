package recordings

import app.recordings.RecordingsFragment
import com.welbera.recording.db.Recording
import menuitems.ContextMenuItem
import util.openWithPlayer

/** Mode 1 plays a completed recording; mode 0 stops a running one and keeps it. */
class KeepRecordingAction(val fragment: RecordingsFragment, val recording: Recording, val mode: Int) : (ContextMenuItem) -> Unit {
    override fun invoke(item: ContextMenuItem) {
        if (mode == 1) {
            fragment.requireActivity().openWithPlayer(recording.path.orEmpty(), "")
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
