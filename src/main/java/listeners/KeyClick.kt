package listeners

import android.view.View

// A key of OldKeyboardView hands its view to the keyboard's shared handler; the index only tells the keys apart
class KeyClickA(private val handler: (Any?) -> Any?, index: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        handler(v)
    }
}

typealias KeyClickB = KeyClickA
typealias KeyClickC = KeyClickA
typealias KeyClickD = KeyClickA
typealias KeyClickE = KeyClickA
typealias KeyClickF = KeyClickA
typealias KeyClickG = KeyClickA
