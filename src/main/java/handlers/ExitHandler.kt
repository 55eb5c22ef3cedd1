package handlers

import android.app.Activity
import android.content.DialogInterface

/** Kind 2: the configuration error dialog's Exit, which leaves the app. */
class ExitHandler(private val kind: Int, private val activity: Activity) : (Any?, Any?) -> Any? {
    override fun invoke(dialog: Any?, which: Any?): Any? {
        (dialog as DialogInterface?)?.dismiss()
        if (kind == 2) activity.finish()
        return Unit
    }
}
