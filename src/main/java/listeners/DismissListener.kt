package listeners

import android.content.DialogInterface
import androidx.fragment.app.DialogFragment

/**
 * Button listener; kind 3 closes the message dialog and the dialog that opened it (target).
 */
class DismissListener(private val kind: Int, private val target: Any) : (Any?, Any?) -> Any? {
    override fun invoke(dialog: Any?, which: Any?): Any? {
        (dialog as DialogInterface?)?.dismiss()
        (target as DialogFragment).dismiss()
        return Unit
    }
}
