/*
 * A ViewModel constructed from a SettingsStore alone, with an empty body.
 */
package D4

import androidx.lifecycle.ViewModel
import app.core.SettingsStore

class e(settings: SettingsStore) : ViewModel()
