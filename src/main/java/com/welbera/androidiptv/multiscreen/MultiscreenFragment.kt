package com.welbera.androidiptv.multiscreen

import androidx.fragment.app.Fragment
import holder.AppContextHolder

class MultiscreenFragment : Fragment() {
    lateinit var primaryHolder: AppContextHolder
    lateinit var secondaryHolder: AppContextHolder
}
