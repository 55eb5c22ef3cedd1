package preview

import com.welbera.androidiptv.main.preview.LivePlayerFragment

/** Fragment component injector of LivePlayerFragment, which calls it when attached. */
interface LivePlayerFragmentInjector {
    fun injectLivePlayerFragment(livePlayerFragment: LivePlayerFragment)
}
