package utils

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.welbera.androidiptv.base.viewBinding as bindView

fun <T : ViewBinding> viewBinding(fragment: Fragment, bind: (View) -> T) = fragment.bindView(bind)
