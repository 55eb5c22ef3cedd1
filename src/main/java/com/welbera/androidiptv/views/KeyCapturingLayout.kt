/*
 * Gives a caller-supplied handler each key event before the children see it; when the handler
 * returns true, dispatch stops there, otherwise the event continues normally.
 */
package com.welbera.androidiptv.views

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.widget.FrameLayout

class KeyCapturingLayout(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {
    companion object {
        const val DEFAULT_FLAGS = 0
    }

    // Returning true consumes the key event before it reaches the children
    var onKeyEvent: (KeyEvent) -> Boolean = { false }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return if (onKeyEvent(event)) true else super.dispatchKeyEvent(event)
    }
}
