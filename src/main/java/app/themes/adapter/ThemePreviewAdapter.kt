/*
 * Shows each preview file in an ImageView that fills the page, loaded with Coil and scaled to fit
 * whole, without cropping.
 */
package app.themes.adapter

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.ListAdapter
import coil.load
import common.BaseViewHolder
import diff.MenuDiffCallback
import java.io.File

/**
 * One page per preview image of a theme.
 */
class ThemePreviewAdapter : ListAdapter<File, BaseViewHolder>(MenuDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = BaseViewHolder(
        ImageView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            scaleType = ImageView.ScaleType.FIT_CENTER
        }
    )

    /**
     * Coil's load replaces any earlier request on a recycled view, so a stale image is not shown
     * after a fast scroll.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        (holder.itemView as ImageView).load(getItem(position))
    }
}
