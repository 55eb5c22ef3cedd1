/*
 * Casts the argument to PlayerSetup.CallbackScope, failing otherwise, and returns Unit.
 */
package app.ui.callbacks

import dev.sajidali.onplayer.core.PlayerSetup

class ChannelCallback : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        value as PlayerSetup.CallbackScope
        return Unit
    }
}
