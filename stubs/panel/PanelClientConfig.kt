// Stand-in for the panel SDK's client configuration.
package panel

import selector.ConfigSelector

class PanelClientConfig {
    lateinit var selector: ConfigSelector
}
