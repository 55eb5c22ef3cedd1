/*
 * Dialog callback that dismisses the dialog it gets, if any, and returns Unit.
 */
package ui

import android.content.DialogInterface

class DismissAction(val kind: Int) : (Any?, Any?) -> Any? {
    override fun invoke(dialog: Any?, which: Any?): Any? {
        (dialog as DialogInterface?)?.dismiss()
        return Unit
    }
}
