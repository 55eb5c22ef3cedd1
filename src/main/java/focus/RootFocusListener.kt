package focus

import android.view.View
import com.welbera.androidiptv.views.SearchView

// Focus that lands on the SearchView itself goes on to its text, when the permission check allows it
class RootFocusListener(kind: Int, private val view: SearchView) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus && view.checkPermissionListener()) view.binding.txtSearch.requestFocus()
    }
}
