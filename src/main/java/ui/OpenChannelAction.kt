package ui

import android.content.DialogInterface
import com.welbera.androidiptv.app.main.MainActivity

// Reminder dialog button: closes the dialog and plays the reminded channel.
class OpenChannelAction(val activity: MainActivity, val channelId: Int) : (Any?, Any?) -> Any? {
    override fun invoke(dialog: Any?, which: Any?): Any? {
        (dialog as DialogInterface?)?.dismiss()
        activity.openChannel(channelId)
        return Unit
    }
}
