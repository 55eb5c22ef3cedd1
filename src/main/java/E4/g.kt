/*
 * A ViewModel taking only a SettingsStore; it declares no members.
 */
package E4

import androidx.lifecycle.ViewModel
import app.core.SettingsStore

class g(settings: SettingsStore) : ViewModel()
