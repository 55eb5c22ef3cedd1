package com.welbera.androidiptv.base

import app.ui.UiFragment
import com.welbera.androidiptv.views.DetailsView

/** The app's fragment base (a Hilt fragment): hooks for user interaction and for being hidden. */
open class BaseFragment : UiFragment() {

    open lateinit var details: DetailsView

    open fun onUserInteraction() {}

    open fun onHide() {}

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) onHide()
    }
}
