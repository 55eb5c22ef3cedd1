/*
 * A ViewModel taking a SettingsStore, with no members of its own.
 */
package A4

import androidx.lifecycle.ViewModel
import app.core.SettingsStore

class d(settings: SettingsStore) : ViewModel()
