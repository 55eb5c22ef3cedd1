package app.speedtest

import dev.sajidali.onplayer.core.player.PlayerOptions
import model.TestResult

// Shared body of several callbacks, chosen by [type]; none of them acts on its value.
internal class SwitchCallback(private val type: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (type) {
            // Casts still run: type 1 and others throw on null or mismatched values.
            0 -> (value as TestResult?).let {
            }
            1 -> (value as Boolean).let {
            }
            else -> (value as PlayerOptions).let {
            }
        }
    }
}
