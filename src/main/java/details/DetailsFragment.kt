/*
 * Builds its screen in code without a layout file. It makes a vertical LinearLayout that holds a
 * DetailsView, with its first and third lines set and its second left untouched, above a back
 * button. The button hands the clicked view to a CallbackDispatcher2 created for this fragment.
 */
package details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import app.ui.callbacks.CallbackDispatcher2
import com.welbera.androidiptv.R
import com.welbera.androidiptv.views.DetailsView

/**
 * An item's details from the "title" and "description" arguments, with a button back.
 */
class DetailsFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val onBack = CallbackDispatcher2(2, this)
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(DetailsView(context, null).apply {
                // arguments?.getString gives null when the fragment has no arguments or lacks the
                // key, and that null is passed to the view as is.
                setLine1(arguments?.getString("title"))
                setLine3(arguments?.getString("description"))
            })
            addView(Button(context).apply {
                setText(R.string.back)
                setOnClickListener { onBack(it) }
            })
        }
    }
}
