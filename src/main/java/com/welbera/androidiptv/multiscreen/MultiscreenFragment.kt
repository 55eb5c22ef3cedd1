package com.welbera.androidiptv.multiscreen

import android.os.Bundle
import app.ui.UiFragment
import holder.AppContextHolder
import window.MultiscreenFragmentInjector

class MultiscreenFragment : UiFragment() {
    lateinit var primaryHolder: AppContextHolder
    lateinit var secondaryHolder: AppContextHolder

    override fun onCreate(savedInstanceState: Bundle?) {
        (generatedComponent() as MultiscreenFragmentInjector).injectMultiscreenFragment(this)
        super.onCreate(savedInstanceState)
    }
}
