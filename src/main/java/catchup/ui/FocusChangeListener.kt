/*
 * Builds a focus listener for an adapter row. When the row gains focus, it runs the item callback
 * of a MenuAdapter, or of any other parent treated as a RecordingAdapter. Losing focus does
 * nothing.
 */
package catchup.ui

import android.view.View
import com.welbera.dataprovider.models.Menu
import com.welbera.recording.db.Recording
import recordinglist.RecordingsAdapter as RecordingAdapter

internal val FocusChangeListener = { parent: Any, item: Any ->
    View.OnFocusChangeListener { _, hasFocus ->
        when (parent) {
            is MenuAdapter -> {
                if (hasFocus) {
                    parent.onItemClick(item as Menu)
                }
            }
            else -> {
                if (hasFocus)
                (parent as RecordingAdapter).onItemClick?.invoke(item as Recording)
            }
        }
    }
}
