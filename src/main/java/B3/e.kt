/*
 * A ViewModel taking a ServerRepository and a SettingsStore; its body is empty.
 */
package B3

import androidx.lifecycle.ViewModel
import app.core.SettingsStore
import app.repository.ServerRepository

class e(serverRepository: ServerRepository, settings: SettingsStore) : ViewModel()
