package app.settings

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import com.welbera.androidiptv.start.StartActivity

/** Kind 0: the configuration error dialog's Retry, which downloads the configuration again. */
class SettingsActionHandler(private val kind: Int, private val activity: StartActivity) : (Any?, Any?) -> Any? {
    override fun invoke(dialog: Any?, which: Any?): Any? {
        (dialog as DialogInterface?)?.dismiss()
        if (kind == 0) activity.lifecycleScope.launchWhenCreated(UpdateConfigContinuation(activity, null))
        return Unit
    }
}
