/*
 * A plain fragment whose VPN connector is assigned after construction.
 */
package content

import androidx.fragment.app.Fragment
import core.VpnConnector

class PlayerBaseFragment : Fragment() {
    lateinit var vpnConnector: VpnConnector
}
