/*
 * Shows ActionItem titles as focusable white rows using the platform simple_list_item_1 layout,
 * diffing by equality through MenuDiffCallback. The click listener is set once per holder in
 * onCreateViewHolder and gets the holder through a ClickHandler, rather than being set again for
 * each item bound.
 */
package main

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.ClickHandler
import com.welbera.androidiptv.R
import diff.MenuDiffCallback
import menuitems.ActionItem

class ActionAdapter : ListAdapter<ActionItem, ActionAdapter.ActionViewHolder>(MenuDiffCallback()) {

    var onActionClick: ((ActionItem) -> Any?)? = null

    /**
     * Made public, so code outside the adapter can read an item by its position.
     */
    public override fun getItem(position: Int): ActionItem? = super.getItem(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(android.R.layout.simple_list_item_1, parent, false) as TextView
        view.isFocusable = true
        view.setBackgroundResource(R.drawable.item_background)
        view.setTextColor(Color.WHITE)
        return ActionViewHolder(view).also { view.setOnClickListener(ClickHandler(this, 1, it)) }
    }

    override fun onBindViewHolder(holder: ActionViewHolder, position: Int) {
        holder.text.text = getItem(position)?.title
    }

    class ActionViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)
}
