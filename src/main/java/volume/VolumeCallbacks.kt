package volume

/** Fragment component injector of PlayerMFragment, which calls it when attached. */
interface VolumeCallbacks {
    fun injectPlayerM(playerMFragment: PlayerMFragment)
}
