/*
 * A ViewModel built from an Application, a SettingsStore and a LocalRepository, with an empty
 * body.
 */
package A3

import android.app.Application
import androidx.lifecycle.ViewModel
import app.core.SettingsStore
import app.repository.LocalRepository

class b(
    application: Application,
    settings: SettingsStore,
    localRepository: LocalRepository,
) : ViewModel()
