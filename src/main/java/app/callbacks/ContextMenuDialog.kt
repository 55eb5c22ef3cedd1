/*
 * Lays out a title above a vertical RecyclerView of menu items, all built in code inside a dialog
 * without a title bar. The items and title are plain fields that the caller fills before the view
 * is created. Each time the view is made, the adapter's click callback is set to an ActionHandler
 * of kind 0 for this dialog. That handler decides between running an item and opening its
 * sub-menus.
 */
package app.callbacks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welbera.androidiptv.databinding.MenuItemBinding
import menuitems.ContextMenuItem

/**
 * A titled list of menu items. A click goes through ActionHandler kind 0: a leaf runs its action and
 * reaches onSelected, an item with sub-menus opens them in a nested dialog.
 */
class ContextMenuDialog : BaseDialog() {
    /**
     * Read only in onCreateView, so it must be set before the dialog's view is created; a null
     * title shows an empty header.
     */
    var title: String? = null
    /**
     * Left for the click handler to call; this class never invokes it itself.
     */
    var onSelected: ((ContextMenuItem) -> Any?)? = null
    /**
     * Created with the dialog, so setItems works before the dialog is shown.
     */
    private val menuAdapter = MenuAdapter()

    /**
     * Swaps the list without notifying the adapter, so items given after the list is on screen do
     * not appear until it rebinds.
     */
    fun setItems(items: List<ContextMenuItem>) {
        menuAdapter.items = items
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Set again each time the view is created, so a dialog restored after a configuration
        // change still has its click handling.
        menuAdapter.onMenuClick = ActionHandler(0, this)
        val context = inflater.context
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // setPadding takes raw pixels, so this gap shrinks on denser screens.
            setPadding(24, 24, 24, 24)
            addView(TextView(context).apply {
                text = title
                textSize = 20f
            })
            addView(RecyclerView(context).apply {
                layoutManager = LinearLayoutManager(context)
                adapter = menuAdapter
            })
        }
    }

    /**
     * A plain adapter over a fixed list; it runs no diffing, and changes reach the screen only
     * when the RecyclerView binds again.
     */
    class MenuAdapter : RecyclerView.Adapter<MenuAdapter.MenuViewHolder>() {
        var items: List<ContextMenuItem> = emptyList()
        var onMenuClick: ((ContextMenuItem) -> Any?)? = null

        /**
         * Throws IndexOutOfBoundsException for a position outside the list.
         */
        fun getItem(position: Int) = items[position]

        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuViewHolder {
            val holder = MenuViewHolder(MenuItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            // The listener is attached once when the holder is created, not in onBindViewHolder,
            // so rebinding a holder to other positions adds no further listeners.
            holder.itemView.setOnClickListener(ClickHandler(this, 0, holder))
            return holder
        }

        override fun onBindViewHolder(holder: MenuViewHolder, position: Int) {
            // Only the title is bound; sub-menus and actions stay on the item for the click
            // handler.
            holder.binding.title.text = items[position].title
        }

        class MenuViewHolder(val binding: MenuItemBinding) : RecyclerView.ViewHolder(binding.root)
    }
}
