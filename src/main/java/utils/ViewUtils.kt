/*
 * Object helpers for a view's layout inflater and for click actions.
 */
package utils

import android.view.View
import extensions.layoutInflater

/**
 * Object form, so callers use ViewUtils.setOnClick without an instance.
 */
object ViewUtils {
    fun layoutInflater(view: View) = view.layoutInflater

    fun setOnClick(view: View, action: () -> Unit) = view.setOnClickListener { action() }
}
