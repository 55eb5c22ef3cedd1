/*
 * A ViewModel with no constructor parameters and no members of its own.
 */
package D3

import androidx.lifecycle.ViewModel

class g : ViewModel()
