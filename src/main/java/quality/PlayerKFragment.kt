/*
 * An empty fragment whose VpnConnector is set after construction; reading it earlier throws.
 */
package quality

import androidx.fragment.app.Fragment
import core.VpnConnector

class PlayerKFragment : Fragment() {
    lateinit var vpnConnector: VpnConnector
}
