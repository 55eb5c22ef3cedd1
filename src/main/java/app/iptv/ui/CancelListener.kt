package app.iptv.ui

import android.content.DialogInterface

/**
 * Button listener that only closes the dialog it belongs to.
 */
class CancelListener : (Any?, Any?) -> Any? {
    override fun invoke(receiver: Any?, param: Any?): Any? {
        (receiver as DialogInterface?)?.dismiss()
        return Unit
    }
}
