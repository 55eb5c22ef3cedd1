package quality

/** Fragment component injector of PlayerKFragment, which calls it when attached. */
interface QualityCallbacks {
    fun injectPlayerK(playerKFragment: PlayerKFragment)
}
