/*
 * A context-menu callback bound to one recordings fragment and one recording, which cancels that
 * recording through the fragment's view model when invoked.
 */
package actions

import app.recordings.RecordingsFragment
import com.welbera.recording.db.Recording
import menuitems.ContextMenuItem

/** Kind 2 cancels a scheduled recording. */
class FragmentAction(val fragment: RecordingsFragment, val kind: Int, val recording: Recording) : (ContextMenuItem) -> Unit {
    /**
     * The clicked item and the kind are not read here.
     */
    override fun invoke(item: ContextMenuItem) {
        fragment.viewModel.cancel(recording)
    }
}
