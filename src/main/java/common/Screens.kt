/*
 * Fragment helpers: a tablet check and the sign-in error dialog.
 */
package common

import androidx.fragment.app.Fragment
import app.callbacks.MessageDialog

fun Fragment.isTablet() = resources.configuration.smallestScreenWidthDp >= 600

// A sign-in error: Retry and Login each get the dialog.
fun Fragment.showErrorDialog(title: String, message: String, retry: (Any?) -> Any?, login: (Any?) -> Any?) {
    MessageDialog().apply {
        setManager(childFragmentManager)
        setTitle(title)
        setMessage(message)
        // Each button's callback receives the dialog itself.
        setFirstButton("Retry") { dialog, _ -> retry(dialog) }
        setSecondButton("Login") { dialog, _ -> login(dialog) }
        // The dialog is not cancelable, so it closes only through Retry or Login.
        setCancelable(false)
        showDialog()
    }
}
