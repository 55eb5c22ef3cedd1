package app.settings

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.welbera.androidiptv.app.main.MainActivity
import com.welbera.androidiptv.start.StartActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import panel.PanelClient
import kotlin.coroutines.Continuation

/** Downloads the configuration, then goes on to the main screen. */
class UpdateConfigContinuation(
    private val activity: StartActivity,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A root coroutine of the activity's scope, so that a failed download reaches errorHandler.
        activity.lifecycleScope.launch(activity.errorHandler) {
            activity.viewModel.updateConfig(PanelClient.getInstance(activity))
            activity.startActivity(Intent(activity, MainActivity::class.java))
            activity.finish()
        }
    }
}
