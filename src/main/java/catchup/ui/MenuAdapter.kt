/*
 * Shows each menu's title as a row in a ListAdapter diffed by MenuDiffCallback. Binding attaches a
 * FocusChangeListener to every row, so a row that gains focus passes its menu to onItemClick.
 */
package catchup.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.welbera.dataprovider.models.Menu
import common.BaseViewHolder
import com.welbera.androidiptv.R
import com.welbera.androidiptv.databinding.MenuItemBinding
import diff.MenuDiffCallback
import extensions.layoutInflater

class MenuAdapter : ListAdapter<Menu, MenuAdapter.MenuViewHolder>(MenuDiffCallback()) {

    /**
     * Empty until the owner assigns it; CatchupDialog sets it before submitting menus, so the
     * first focused row already reaches the real callback.
     */
    var onItemClick: (Menu) -> Unit = {}

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MenuViewHolder {
        val inflater = parent.layoutInflater
        val binding = MenuItemBinding.inflate(inflater, parent, false)
        // A tap focuses the row, so touch screens select days the same way.
        binding.root.isFocusableInTouchMode = true
        // Down goes to the day's programmes, not to the screen under the dialog.
        binding.root.nextFocusDownId = R.id.programList
        return MenuViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: MenuViewHolder,
        position: Int
    ) {
        getItem(position)?.also { category ->
            holder.binding.apply {
                title.text = category.title
                // Set on every bind, so a recycled row reports the menu it now shows.
                root.onFocusChangeListener = FocusChangeListener(this@MenuAdapter, category)
            }
        }
    }

    inner class MenuViewHolder(
        val binding: MenuItemBinding
    ) : BaseViewHolder(binding.root)

}
