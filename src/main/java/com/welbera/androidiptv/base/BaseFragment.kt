package com.welbera.androidiptv.base

import androidx.fragment.app.Fragment
import com.welbera.androidiptv.views.DetailsView

/** The app's fragment base: hooks for user interaction and for being hidden. */
open class BaseFragment : Fragment() {

    open lateinit var details: DetailsView

    open fun onUserInteraction() {}

    open fun onHide() {}

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) onHide()
    }
}
