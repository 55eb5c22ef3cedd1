package ui

import app.core.SettingsStore
import app.settings.HiltComponentActivity
import com.welbera.androidiptv.app.main.MainActivity
import handlers.ActivityHandler

/** Hilt base of MainActivity. */
abstract class BaseActivity : HiltComponentActivity() {
    val settings: SettingsStore get() = config

    override fun inject() = (generatedComponent() as ActivityHandler).injectMainActivity(this as MainActivity)
}
