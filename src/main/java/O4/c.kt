/*
 * A ViewModel taking a PreferenceManager, with no members of its own.
 */
package O4

import androidx.lifecycle.ViewModel
import app.repository.PreferenceManager

class c(preferenceManager: PreferenceManager) : ViewModel()
