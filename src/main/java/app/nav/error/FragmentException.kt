/*
 * Declares a base runtime exception that carries the Fragment it concerns.
 */
package app.nav.error

import androidx.fragment.app.Fragment

abstract class FragmentException(
    val fragment: Fragment,
    message: String?
) : RuntimeException(message)
