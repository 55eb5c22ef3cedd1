/*
 * Handles the result of the system VPN permission request. The connector runs in the activity's
 * lifecycle scope, so it is cancelled if the activity is destroyed.
 */
package ui

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import com.welbera.androidiptv.app.main.MainActivity
import kotlinx.coroutines.launch

// Connects once the user has granted the system VPN permission.
class VpnPermissionResultCallback(val activity: MainActivity) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        // A denied or cancelled request does nothing.
        if (result.resultCode == Activity.RESULT_OK) {
            activity.lifecycleScope.launch { activity.vpnConnector.connectOrDisconnect() }
        }
    }
}
