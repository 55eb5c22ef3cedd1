package app.ui.handlers

import app.model.PushMessage
import com.welbera.androidiptv.app.main.MainActivity

/**
 * Runs on the UI thread for a push message; kind 0 shows it in a message dialog.
 */
class NotificationTask(
    private val activity: MainActivity,
    private val kind: Int,
    private val notification: PushMessage,
) : Runnable {
    override fun run() {
        if (kind == 0) activity.showMessage(notification.message.orEmpty(), notification.title)
    }
}
