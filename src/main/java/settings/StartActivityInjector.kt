package settings

import com.welbera.androidiptv.start.StartActivity

/** Activity component injector of StartActivity. */
interface StartActivityInjector {
    fun injectStartActivity(startActivity: StartActivity)
}
