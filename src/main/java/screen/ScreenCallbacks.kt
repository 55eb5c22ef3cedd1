package screen

/** Fragment component injector of PlayerOFragment, which calls it when attached. */
interface ScreenCallbacks {
    fun injectPlayerO(playerOFragment: PlayerOFragment)
}
