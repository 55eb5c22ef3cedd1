/*
 * A ViewModel that takes a content repository and a handler and keeps neither.
 */
package l4

import androidx.lifecycle.ViewModel
import app.repository.ContentRepository
import kotlinx.coroutines.CoroutineExceptionHandler

class e(contentRepository: ContentRepository, dispatcher: CoroutineExceptionHandler) : ViewModel()
