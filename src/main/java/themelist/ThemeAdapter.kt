/*
 * Shows app themes as title-only rows in a RecyclerView list, diffed by MenuDiffCallback. Each
 * bind gives the row a ClickHandler built for this adapter and its theme. It also reports the
 * theme through onThemeSelected when the row gains focus.
 */
package themelist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.callbacks.ClickHandler
import com.welbera.androidiptv.databinding.AppItemBinding
import com.welbera.dataprovider.models.AppTheme
import common.BaseViewHolder
import diff.MenuDiffCallback

/**
 * A click on a theme reports it through onThemeClick, focus through onThemeSelected.
 */
class ThemeAdapter : ListAdapter<AppTheme, ThemeAdapter.ThemeViewHolder>(MenuDiffCallback()) {

    var onThemeClick: ((AppTheme) -> Any?)? = null
    var onThemeSelected: ((AppTheme) -> Any?)? = null

    /**
     * Public so code outside the adapter can read the theme at a position.
     */
    public override fun getItem(position: Int): AppTheme = super.getItem(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ThemeViewHolder(AppItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ThemeViewHolder, position: Int) {
        val theme = getItem(position)
        holder.binding.apply {
            root.setOnClickListener(ClickHandler(this@ThemeAdapter, 2, theme))
            // Only a gain of focus reports the theme; losing focus does nothing, and a null
            // callback is skipped.
            root.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) onThemeSelected?.invoke(theme) }
            // GONE hides the poster of the shared item layout so it takes no space in theme rows.
            imgPoster.visibility = View.GONE
            txtTitle.text = theme.name
        }
    }

    class ThemeViewHolder(val binding: AppItemBinding) : BaseViewHolder(binding.root)
}
