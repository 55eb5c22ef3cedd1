/*
 * An empty fragment holding a VpnConnector that is assigned after construction.
 */
package screen

import androidx.fragment.app.Fragment
import core.VpnConnector

class PlayerOFragment : Fragment() {
    lateinit var vpnConnector: VpnConnector
}
