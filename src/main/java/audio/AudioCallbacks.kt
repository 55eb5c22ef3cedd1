package audio

/** Fragment component injector of PlayerHFragment, which calls it when attached. */
interface AudioCallbacks {
    fun injectPlayerH(playerHFragment: PlayerHFragment)
}
