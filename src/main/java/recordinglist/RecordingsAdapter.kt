/*
 * Binds each recording's title to a menu row and diffs rows with MenuDiffCallback. On every bind,
 * the row gets a focus listener and a click handler. Both receive this adapter and the row's
 * recording, so the callbacks fields they reach are read when the event happens.
 */
package recordinglist

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.callbacks.ClickHandler
import catchup.ui.FocusChangeListener
import com.welbera.androidiptv.databinding.MenuItemBinding
import com.welbera.recording.db.Recording
import common.BaseViewHolder
import diff.MenuDiffCallback
import extensions.layoutInflater

/** Recording rows: focus reports onItemClick (details), a click reports onRecordingClick (menu). */
class RecordingsAdapter : ListAdapter<Recording, RecordingsAdapter.RecordingViewHolder>(MenuDiffCallback()) {

    /**
     * Nullable, and stays null until it is assigned.
     */
    var onItemClick: ((Recording) -> Unit)? = null
    var onRecordingClick: ((Recording) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        RecordingViewHolder(MenuItemBinding.inflate(parent.layoutInflater, parent, false))

    override fun onBindViewHolder(holder: RecordingViewHolder, position: Int) {
        val recording = getItem(position)
        holder.binding.title.text = recording.title
        // Both listeners are replaced on each bind, so a recycled row never reports the recording
        // it showed before.
        holder.binding.root.onFocusChangeListener = FocusChangeListener(this, recording)
        holder.binding.root.setOnClickListener(ClickHandler(this, 5, recording))
    }

    class RecordingViewHolder(val binding: MenuItemBinding) : BaseViewHolder(binding.root)
}
