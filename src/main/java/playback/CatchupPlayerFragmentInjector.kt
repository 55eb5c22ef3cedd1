package playback

import com.welbera.androidiptv.player.catchup.CatchupPlayerFragment

/** Fragment component injector of CatchupPlayerFragment, which calls it when attached. */
interface CatchupPlayerFragmentInjector {
    fun injectCatchupPlayerFragment(catchupPlayerFragment: CatchupPlayerFragment)
}
