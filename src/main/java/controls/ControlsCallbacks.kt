package controls

/** Fragment component injector of PlayerAFragment, which calls it when attached. */
interface ControlsCallbacks {
    fun injectPlayerA(playerAFragment: PlayerAFragment)
}
