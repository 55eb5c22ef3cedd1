/*
 * An empty fragment that holds an injected VpnConnector, set after construction.
 */
package seek

import androidx.fragment.app.Fragment
import core.VpnConnector

class PlayerFFragment : Fragment() {
    lateinit var vpnConnector: VpnConnector
}
