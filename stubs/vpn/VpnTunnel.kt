// Stand-in for the device VPN service (an OpenVPN-style tunnel), which can't run here: it reports
// the states a tunnel goes through, without opening one.
package vpn

import android.content.Context
import android.net.ConnectivityManager
import core.Credentials

class VpnTunnel(private val context: Context, private val onStatus: (VpnRequestStatus) -> Unit) {
    var isRunning = false
        private set

    fun start(credentials: Credentials?) {
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        if (connectivity?.activeNetwork == null) {
            onStatus(VpnRequestStatus.VPN_NO_NETWORK)
            return
        }
        isRunning = true
        onStatus(VpnRequestStatus.VPN_START)
        if (credentials != null) onStatus(VpnRequestStatus.VPN_AUTH_REQUEST_SENT)
        onStatus(VpnRequestStatus.VPN_CONNECTED)
    }

    fun stop() {
        if (!isRunning) return
        isRunning = false
        onStatus(VpnRequestStatus.VPN_DISCONNECTED)
    }
}
