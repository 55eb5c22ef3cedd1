package handlers

import com.welbera.androidiptv.app.main.MainActivity

/** Activity component injector of MainActivity. */
interface MainActivityInjector {
    fun injectMainActivity(mainActivity: MainActivity)
}
