/*
 * A ViewModel whose constructor takes a ContentRepository, a SettingsStore and a
 * CoroutineExceptionHandler, with no body.
 */
package z4

import androidx.lifecycle.ViewModel
import app.core.SettingsStore
import app.repository.ContentRepository
import kotlinx.coroutines.CoroutineExceptionHandler

class a(
    contentRepository: ContentRepository,
    settings: SettingsStore,
    dispatcher: CoroutineExceptionHandler,
) : ViewModel()
