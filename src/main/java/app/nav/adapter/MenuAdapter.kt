/*
 * Shows each menu entry's title and reports focus and clicks as positions to callbacks that the
 * owner sets. Listeners are attached once per view holder and look up the position only when an
 * event fires, so recycled holders report the entry they currently show.
 */
package app.nav.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.welbera.androidiptv.databinding.MenuItemBinding
import com.welbera.dataprovider.models.Menu
import common.BaseViewHolder
import diff.MenuDiffCallback
import extensions.layoutInflater

// The main menu's entries; focus and click report the entry's position.
class MenuAdapter : ListAdapter<Menu, MenuAdapter.ViewHolder>(MenuDiffCallback()) {
    /**
     * Called with the position when an entry gains focus; while null, focus changes are ignored.
     */
    var onItemFocused: ((Int) -> Unit)? = null
    var onItemSelected: ((Int) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val holder = ViewHolder(MenuItemBinding.inflate(parent.layoutInflater, parent, false))
        // Set once per holder rather than in onBindViewHolder. bindingAdapterPosition is read when
        // the event fires, so it can be NO_POSITION (-1) if the entry was just removed.
        holder.binding.root.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) onItemFocused?.invoke(holder.bindingAdapterPosition)
        }
        holder.binding.root.setOnClickListener { onItemSelected?.invoke(holder.bindingAdapterPosition) }
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Binding only sets the title; the listeners stay as they were set when the holder was
        // created.
        holder.binding.title.text = getItem(position).title
    }

    class ViewHolder(val binding: MenuItemBinding) : BaseViewHolder(binding.root)
}
