package app.callbacks

import android.os.Bundle
import androidx.fragment.app.DialogFragment

// The app's dialogs draw their own content, with no title bar above it
open class BaseDialog : DialogFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, 0)
    }
}
