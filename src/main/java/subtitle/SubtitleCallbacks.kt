package subtitle

/** Fragment component injector of PlayerGFragment, which calls it when attached. */
interface SubtitleCallbacks {
    fun injectPlayerG(playerGFragment: PlayerGFragment)
}
