package ui

import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

// Shows a message from the main view model on the owner screen.
class MessageObserver(val kind: Int, private val owner: Fragment) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        if (value != null) Toast.makeText(owner.requireContext(), value.toString(), Toast.LENGTH_SHORT).show()
    }
}
