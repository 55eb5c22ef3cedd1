/*
 * Base activity whose settings getter returns the inherited config; inject casts itself to
 * MainActivity, so another subclass would fail.
 */
package ui

import app.core.SettingsStore
import app.settings.HiltComponentActivity
import com.welbera.androidiptv.app.main.MainActivity
import handlers.MainActivityInjector

/** Hilt base of MainActivity. */
abstract class BaseActivity : HiltComponentActivity() {
    val settings: SettingsStore get() = config

    override fun inject() = (generatedComponent() as MainActivityInjector).injectMainActivity(this as MainActivity)
}
