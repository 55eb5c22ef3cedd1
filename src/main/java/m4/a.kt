/*
 * A ViewModel that takes a content repository without keeping it.
 */
package m4

import androidx.lifecycle.ViewModel
import app.repository.ContentRepository

class a(contentRepository: ContentRepository) : ViewModel()
