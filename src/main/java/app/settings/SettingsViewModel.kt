package app.settings

import androidx.lifecycle.ViewModel
import app.core.SettingsStore

/**
 * The settings screen's view model.
 */
class SettingsViewModel(val settings: SettingsStore) : ViewModel()
