/*
 * A bare fragment holding a VpnConnector that is assigned after construction.
 */
package subtitle

import androidx.fragment.app.Fragment
import core.VpnConnector

class PlayerGFragment : Fragment() {
    lateinit var vpnConnector: VpnConnector
}
