package app.list

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import com.welbera.androidiptv.R
import common.BaseViewHolder
import diff.MenuDiffCallback

/**
 * A one-line row per item, for the plain lists (favourites, channels, messages, selections):
 * a click reports the item through onItemClick, focus through onSelectionChanged.
 */
class ItemListAdapter<T : Any>(private val label: (T) -> String?) :
    ListAdapter<T, BaseViewHolder>(MenuDiffCallback()) {

    var onItemClick: ((T) -> Any?)? = null
    var onSelectionChanged: ((T) -> Any?)? = null

    public override fun getItem(position: Int): T = super.getItem(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = listItemHolder(parent)

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val item = getItem(position)
        (holder.itemView as TextView).text = label(item)
        holder.itemView.setOnClickListener { onItemClick?.invoke(item) }
        holder.itemView.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) onSelectionChanged?.invoke(item) }
    }
}

/** A focusable one-line row, as the plain lists show their items. */
fun listItemHolder(parent: ViewGroup): BaseViewHolder {
    val view = LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
    view.isFocusable = true
    view.setBackgroundResource(R.drawable.item_background)
    (view as TextView).setTextColor(Color.WHITE)
    return BaseViewHolder(view)
}
