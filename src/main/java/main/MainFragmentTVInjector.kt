package main

import com.welbera.androidiptv.main.MainFragmentTV

/** Fragment component injector of MainFragmentTV, which calls it when attached. */
interface MainFragmentTVInjector {
    fun injectMainFragmentTV(mainFragmentTV: MainFragmentTV)
}
