package handlers

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.welbera.androidiptv.views.SearchView

// Once the keyboard is hidden, focus leaves the search text for the catcher below it
class DecorInsetsListener(private val view: SearchView) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        if (!insets.isVisible(WindowInsetsCompat.Type.ime()) && view.binding.txtSearch.hasFocus()) {
            view.focusCatcher.requestFocus()
        }
        // The decor view still applies the insets itself.
        return ViewCompat.onApplyWindowInsets(v, insets)
    }
}
