/*
 * Holds a VpnConnector that must be assigned before it is read, or the read throws.
 */
package audio

import androidx.fragment.app.Fragment
import core.VpnConnector

class PlayerHFragment : Fragment() {
    lateinit var vpnConnector: VpnConnector
}
