/*
 * Reports the Back key to the editor action listener. The view keeps its own reference to whatever
 * listener is set. When Back is released before the IME handles it, the view calls that listener
 * with android.R.id.closeButton as the action id, then lets default handling continue.
 */
package com.welbera.androidiptv.views

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText

class CustomEditText : AppCompatEditText {
    private var editorActionListener: TextView.OnEditorActionListener? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK &&
            event.action == KeyEvent.ACTION_UP) {
            editorActionListener?.apply {
                onEditorAction(this@CustomEditText, android.R.id.closeButton, event)
            }
        }
        return super.onKeyPreIme(keyCode, event)
    }

    override fun setOnEditorActionListener(l: TextView.OnEditorActionListener?) {
        editorActionListener = l
        super.setOnEditorActionListener(l)
    }
}
