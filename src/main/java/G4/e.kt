/*
 * A ViewModel taking an Application and a ContentRepository; its body is empty.
 */
package G4

import android.app.Application
import androidx.lifecycle.ViewModel
import app.repository.ContentRepository

class e(application: Application, contentRepository: ContentRepository) : ViewModel()
