/*
 * A plain fragment with a late-assigned VPN connector field.
 */
package controls

import androidx.fragment.app.Fragment
import core.VpnConnector

class PlayerAFragment : Fragment() {
    lateinit var vpnConnector: VpnConnector
}
