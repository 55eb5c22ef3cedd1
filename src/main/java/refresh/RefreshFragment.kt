/*
 * Builds its whole view in code as one button, with no layout file. A click goes through a
 * dispatcher created with each new view, passing true. reconnect() navigates to the splash screen.
 */
package refresh

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.ui.callbacks.CallbackDispatcher
import com.welbera.androidiptv.R

// Shown when the connection is lost; Reconnect starts again from the splash screen.
class RefreshFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val onReconnect = CallbackDispatcher(15, this)
        return Button(requireContext()).apply {
            text = "Reconnect"
            setOnClickListener { onReconnect(true) }
        }
    }

    /**
     * The action must start from this fragment's destination in the navigation graph; otherwise
     * navigate throws IllegalArgumentException.
     */
    fun reconnect() {
        findNavController().navigate(R.id.action_refreshFragment_to_splashFragment)
    }
}
