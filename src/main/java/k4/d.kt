/*
 * Declares a ViewModel with no constructor parameters, fields or methods.
 */
package k4

import androidx.lifecycle.ViewModel

class d : ViewModel()
