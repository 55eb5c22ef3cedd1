/*
 * A ViewModel taking a SettingsStore and an untyped, nullable theme; its body is empty.
 */
package U4

import androidx.lifecycle.ViewModel
import app.core.SettingsStore

class d(settings: SettingsStore, theme: Any?) : ViewModel()
