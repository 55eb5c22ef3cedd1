/*
 * A ViewModel whose constructor takes a media repository, a settings store and a handler but
 * stores none of them.
 */
package e4

import androidx.lifecycle.ViewModel
import app.core.SettingsStore
import app.repository.MediaRepository
import kotlinx.coroutines.CoroutineExceptionHandler

class a(
    mediaRepository: MediaRepository,
    settings: SettingsStore,
    dispatcher: CoroutineExceptionHandler,
) : ViewModel()
