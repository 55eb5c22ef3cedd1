package content

/** Fragment component injector of PlayerBaseFragment, which calls it when attached. */
interface ContentCallbacks {
    fun injectPlayerBase(playerBaseFragment: PlayerBaseFragment)
}
