/*
 * A ViewModel taking a ContentRepository and a CoroutineExceptionHandler, with no members.
 */
package R3

import androidx.lifecycle.ViewModel
import app.repository.ContentRepository
import kotlinx.coroutines.CoroutineExceptionHandler

class g(contentRepository: ContentRepository, dispatcher: CoroutineExceptionHandler) : ViewModel()
