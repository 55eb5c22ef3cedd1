/*
 * Three listeners, each forwarding one kind of event from the search text field to the SearchView
 * it wraps. Editor actions hide the keyboard. Focus changes reach the view's focus listener and
 * also open the keyboard. Finished edits reach onTextChanged only while textListenerEnabled is
 * set.
 */
package listeners

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import com.welbera.androidiptv.views.SearchView

// Search, done and the back key (reported as closeButton) all close the keyboard
class EditorActionListener(private val view: SearchView) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Returning false for any other action leaves it to the default handling.
        if (actionId != EditorInfo.IME_ACTION_SEARCH && actionId != EditorInfo.IME_ACTION_DONE && actionId != android.R.id.closeButton) return false
        view.hideKeyboard()
        return true
    }
}

class SearchFocusListener(private val view: SearchView) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        view.focusListener?.invoke(hasFocus)
        // D-pad focus opens no keyboard by itself.
        if (hasFocus) (v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(v, 0)
    }
}

class SearchTextWatcher(private val view: SearchView) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        // Clearing textListenerEnabled lets the view change its own text without reporting the
        // change.
        if (view.textListenerEnabled) view.onTextChanged?.invoke(s.toString())
    }
}
