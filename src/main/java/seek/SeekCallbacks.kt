package seek

/** Fragment component injector of PlayerFFragment, which calls it when attached. */
interface SeekCallbacks {
    fun injectPlayerF(playerFFragment: PlayerFFragment)
}
