package settings

import com.welbera.androidiptv.start.StartActivity

/** Activity component injector of StartActivity. */
interface SettingsComponent {
    fun injectStartActivity(startActivity: StartActivity)
}
