/*
 * A fragment with one VpnConnector set after construction.
 */
package volume

import androidx.fragment.app.Fragment
import core.VpnConnector

class PlayerMFragment : Fragment() {
    /**
     * Reading this before it is set throws.
     */
    lateinit var vpnConnector: VpnConnector
}
