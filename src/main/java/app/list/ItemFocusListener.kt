/*
 * Passes focus gains on a view to the adapter's current focus callback with this item; focus loss
 * is ignored.
 */
package app.list

import android.view.View
import com.welbera.dataprovider.models.AppItem

class ItemFocusListener(
    private val adapter: AppListAdapter,
    private val item: AppItem
) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) adapter.focusCallback?.invoke(item)
    }
}
