/*
 * Shows a list of app entries, each with a poster image and title, using MenuDiffCallback to work
 * out list updates. Each bind attaches focus and click listeners that pass the row's item to the
 * adapter's optional callbacks. The callbacks are read when the event fires, so they can be set or
 * replaced after binding.
 */
package app.list

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import common.BaseViewHolder
import diff.MenuDiffCallback
import extensions.layoutInflater
import coil.load
import com.welbera.androidiptv.databinding.AppItemBinding
import com.welbera.dataprovider.models.AppItem

class AppListAdapter : ListAdapter<AppItem, AppListAdapter.AppViewHolder>(MenuDiffCallback()) {

    /**
     * Called with the row's item when that row gains focus; while null, focus changes do nothing.
     */
    var focusCallback: ((AppItem) -> Unit)? = null
    var clickCallback: ((AppItem) -> Unit)? = null

    inner class AppViewHolder(val binding: AppItemBinding) : BaseViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppListAdapter.AppViewHolder {
        val inflater = parent.layoutInflater
        val binding = AppItemBinding.inflate(inflater, parent, false)
        return AppViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: AppListAdapter.AppViewHolder,
        position: Int
    ) {
        getItem(position)?.let { item ->
            holder.binding.apply {
                // A new listener is created on every bind, so a recycled row reports the item it
                // now shows, not its earlier one.
                root.onFocusChangeListener = ItemFocusListener(this@AppListAdapter, item)
                root.setOnClickListener { clickCallback?.invoke(item) }

                // Coil loads the poster at a fixed 250 by 150 size for every row.
                imgPoster.load(item.poster) {
                    size(250, 150)
                }
                txtTitle.text = item.name
            }
        }
    }
}
