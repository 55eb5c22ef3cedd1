/*
 * A ViewModel that takes a content repository and a handler and keeps neither.
 */
package j4

import androidx.lifecycle.ViewModel
import app.repository.ContentRepository
import kotlinx.coroutines.CoroutineExceptionHandler

class c(contentRepository: ContentRepository, dispatcher: CoroutineExceptionHandler) : ViewModel()
