package download

import com.welbera.androidiptv.player.local.LocalPlayerFragment

/** Fragment component injector of LocalPlayerFragment, which calls it when attached. */
interface LocalPlayerFragmentInjector {
    fun injectLocalPlayerFragment(localPlayerFragment: LocalPlayerFragment)
}
