/*
 * Shows icon items as tintable images and reports taps through onItemSelected. Submitted lists are
 * diffed with DiffCallback; onCreateViewHolder inflates the item layout and builds its binding by
 * hand, and onBindViewHolder sets the image, tint and click listener on each bind.
 */
package app.main

import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.viewbinding.ViewBindings
import app.adapter.DiffCallback
import extensions.layoutInflater
import com.welbera.androidiptv.databinding.ItemIconBinding
import app.model.IconItem
import common.BaseViewHolder as ViewHolderBase
import com.welbera.androidiptv.R

class IconAdapter : ListAdapter<IconItem, IconAdapter.ViewHolder>(DiffCallback<IconItem>()) {

    /**
     * While null, taps do nothing.
     */
    var onItemSelected: ((IconItem) -> Unit)? = null

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.binding.run {
            root.setOnClickListener {
                // The position is read at tap time, so the reported item is whatever now sits at
                // the holder's slot, not the one first bound.
                onItemSelected?.invoke(getItem(holder.bindingAdapterPosition))
            }
            image.setImageResource(item.icon)
            // A tint of -1 means no tint is applied, also on a recycled holder that had one.
            if (item.tint != -1)
                ImageViewCompat.setImageTintList(image, ColorStateList.valueOf(item.tint))
            else ImageViewCompat.setImageTintList(image, null)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = parent.layoutInflater.inflate(2131558639, parent, false)
        // Fails with the id's resource name when the inflated layout has no such child.
        val image = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.image)
            ?: throw NullPointerException("Missing required view with ID: " +
                view.resources.getResourceName(R.id.image)
            )
        // The layout root must be a FrameLayout, or this cast throws.
        val root = view as FrameLayout
        return ViewHolder(ItemIconBinding(root, image))
    }

    inner class ViewHolder(val binding: ItemIconBinding) : ViewHolderBase(binding.root)
}
