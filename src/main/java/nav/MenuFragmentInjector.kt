package nav

import app.nav.home.MenuFragment

/** Fragment component injector of MenuFragment, which calls it when attached. */
interface MenuFragmentInjector {
    fun injectMenuFragment(menuFragment: MenuFragment)
}
