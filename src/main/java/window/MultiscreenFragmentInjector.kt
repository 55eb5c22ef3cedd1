package window

import com.welbera.androidiptv.multiscreen.MultiscreenFragment

/** Fragment component injector of MultiscreenFragment, which calls it when attached. */
interface MultiscreenFragmentInjector {
    fun injectMultiscreenFragment(multiscreenFragment: MultiscreenFragment)
}
