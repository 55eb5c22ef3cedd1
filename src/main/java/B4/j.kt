/*
 * A ViewModel that takes a SettingsStore and declares nothing further.
 */
package B4

import androidx.lifecycle.ViewModel
import app.core.SettingsStore

class j(settings: SettingsStore) : ViewModel()
