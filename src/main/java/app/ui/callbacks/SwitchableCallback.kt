/*
 * Picks behaviour by kind: 0, 1 and any other kind only cast the argument, to a listener scope, a
 * video config scope or Boolean, and return Unit; 2 returns the UserConfig's getSetting() result.
 */
package app.ui.callbacks

import com.welbera.dataprovider.models.UserConfig
import dev.sajidali.onplayer.core.PlayerSetup
import dev.sajidali.onplayer.core.VideoView

class SwitchableCallback(
    val kind: Int
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> {
            value as PlayerSetup.ListenerScope
            Unit
        }
        1 -> {
            value.toVideoConfig()
            Unit
        }
        2 -> value.toUserConfig()?.getSetting()
        else -> {
            value.castToBoolean()
            Unit
        }
    }

    private fun Any?.castToBoolean(): Boolean = this as Boolean

    private fun Any?.toVideoConfig(): VideoView.ConfigScope =
        this as VideoView.ConfigScope

    /**
     * The nullable cast lets null through, so kind 2 returns null for a null argument.
     */
    private fun Any?.toUserConfig(): UserConfig? = this as UserConfig?
}
