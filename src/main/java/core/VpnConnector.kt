/*
 * Keeps one VPN tunnel and its status. connectOrDisconnect toggles the tunnel, using credentials
 * from the "vpn" preferences. The tunnel's callback writes each state into status, which starts as
 * disconnected.
 */
package core

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import vpn.VpnRequestStatus
import vpn.VpnTunnel

/**
 * The app-wide VPN client: toggles the tunnel and publishes its connection states.
 */
class VpnConnector(context: Context) {
    val store = VpnStore(context)

    private val statusFlow = MutableStateFlow(VpnRequestStatus.VPN_DISCONNECTED)
    val status: StateFlow<VpnRequestStatus> = statusFlow

    private val tunnel = VpnTunnel(context) { statusFlow.value = it }

    fun connectOrDisconnect() {
        // Credentials are null when no username is saved, and that null is still passed to start.
        if (tunnel.isRunning) tunnel.stop() else tunnel.start(store.credentials)
    }

    fun destroy() {
        tunnel.stop()
    }
}

class VpnStore(context: Context) {
    private val preferences = context.getSharedPreferences("vpn", Context.MODE_PRIVATE)

    /**
     * A saved password may be null even when the username is present.
     */
    val credentials: Credentials?
        get() = preferences.getString("username", null)?.let { Credentials(it, preferences.getString("password", null)) }
}

data class Credentials(val username: String?, val password: String?)
