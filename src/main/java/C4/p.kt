/*
 * A ViewModel taking a MediaRepository and a CoroutineExceptionHandler, with an empty body.
 */
package C4

import androidx.lifecycle.ViewModel
import app.repository.MediaRepository
import kotlinx.coroutines.CoroutineExceptionHandler

class p(mediaRepository: MediaRepository, dispatcher: CoroutineExceptionHandler) : ViewModel()
