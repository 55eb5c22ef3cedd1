package com.welbera.androidiptv

import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.TextView
import java.util.concurrent.TimeUnit
import org.robolectric.shadows.ShadowLooper

/** Runs the main looper until value gives something, for up to ten seconds. */
fun <T> waitFor(value: () -> T?): T {
    repeat(200) {
        ShadowLooper.idleMainLooper()
        value()?.let { return it }
        Thread.sleep(50)
    }
    throw AssertionError("timed out")
}

/** The texts that a view shows, in layout order. */
fun texts(view: View): List<String> = when {
    view.visibility != View.VISIBLE -> emptyList()
    view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

/** Presses keys as a remote does, on the window in front: focus moves and clicks as on a device; hold keeps a key down that long. */
fun press(vararg keys: Int, hold: Long = 0) = keys.forEach { key ->
    val root = WindowManagerGlobal.getInstance().windowViews.last().viewRootImpl
    if (!root.view.hasWindowFocus()) root.windowFocusChanged(true)
    root.dispatchInputEvent(KeyEvent(KeyEvent.ACTION_DOWN, key))
    ShadowLooper.idleMainLooper(hold, TimeUnit.MILLISECONDS)
    root.dispatchInputEvent(KeyEvent(KeyEvent.ACTION_UP, key))
    repeat(6) { ShadowLooper.idleMainLooper(); Thread.sleep(50) }
}
