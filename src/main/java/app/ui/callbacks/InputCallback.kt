/*
 * Picks behaviour by kind: 0 casts the argument to String and yields Unit; any other kind casts it
 * to KeyEvent and yields false.
 */
package app.ui.callbacks

import android.view.KeyEvent

class InputCallback(
    val kind: Int
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> {
            value.castToString()
            Unit
        }
        else -> value.toKeyEvent().consumeOrDefault()
    }

    /**
     * A null or non-String argument throws here.
     */
    private fun Any?.castToString(): String = this as String

    private fun Any?.toKeyEvent(): KeyEvent = this as KeyEvent

    // Key events are never consumed here.
    private fun KeyEvent.consumeOrDefault(): Boolean = false
}
