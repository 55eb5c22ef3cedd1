package F4

import androidx.lifecycle.ViewModel
import app.core.SettingsStore

/**
 * The settings screen's view model (AppComponent key "F4.f").
 */
class f(val settings: SettingsStore) : ViewModel()
