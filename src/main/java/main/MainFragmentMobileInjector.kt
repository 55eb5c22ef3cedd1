package main

import com.welbera.androidiptv.main.MainFragmentMobile

/** Fragment component injector of MainFragmentMobile, which calls it when attached. */
interface MainFragmentMobileInjector {
    fun injectMainFragmentMobile(mainFragmentMobile: MainFragmentMobile)
}
