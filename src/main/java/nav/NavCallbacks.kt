package nav

import app.nav.home.MenuFragment

/** Fragment component injector of MenuFragment, which calls it when attached. */
interface NavCallbacks {
    fun injectMenuFragment(menuFragment: MenuFragment)
}
