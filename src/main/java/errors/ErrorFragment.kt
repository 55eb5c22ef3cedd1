/*
 * Builds its whole view in code as one centred, white-on-dark TextView. The default text appears
 * when there are no arguments or no "message" key.
 */
package errors

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment

// An error page showing the "message" argument: a dialog when added without a container.
class ErrorFragment : DialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(requireContext()).apply {
            text = arguments?.getString("message") ?: "Something went wrong. Please try again later"
            gravity = Gravity.CENTER
            textSize = 22f
            setTextColor(Color.WHITE)
            setBackgroundColor(Color.parseColor("#101820"))
            // Being clickable, the page consumes touches instead of letting them reach the views
            // beneath it.
            isClickable = true
        }
}
