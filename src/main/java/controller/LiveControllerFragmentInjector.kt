package controller

import com.welbera.androidiptv.main.preview.controller.LiveControllerFragment

/** Fragment component injector of LiveControllerFragment, which calls it when attached. */
interface LiveControllerFragmentInjector {
    fun injectLiveControllerFragment(liveControllerFragment: LiveControllerFragment)
}
