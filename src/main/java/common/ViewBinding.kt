package common

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.welbera.androidiptv.base.viewBinding as bindView

fun <T : ViewBinding> Fragment.viewBinding(bind: (View) -> T) = bindView(bind)
