/*
 * A ViewModel constructed from a ServerRepository, a SettingsStore and a CoroutineExceptionHandler
 * named dispatcher, with an empty body.
 */
package I3

import androidx.lifecycle.ViewModel
import app.core.SettingsStore
import app.repository.ServerRepository
import kotlinx.coroutines.CoroutineExceptionHandler

class l(
    serverRepository: ServerRepository,
    settings: SettingsStore,
    dispatcher: CoroutineExceptionHandler,
) : ViewModel()
