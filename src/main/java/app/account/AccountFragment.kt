package app.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.ActionHandler
import main.ActionAdapter
import menuitems.ActionItem

/**
 * The signed-in account; Logout forgets the user and starts the app again.
 */
class AccountFragment : Fragment() {

    private val viewModel: F4.f by activityViewModels()

    private val actionAdapter = ActionAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = actionAdapter
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val settings = viewModel.settings
        val onLogout = ActionHandler(15, this)
        actionAdapter.onActionClick = { action ->
            if (action.id == 2) {
                settings.user = null
                onLogout(true)
            }
        }
        actionAdapter.submitList(
            listOf(
                ActionItem(0, "User: ${settings.user?.username.orEmpty()}"),
                ActionItem(1, "Server: ${settings.server?.url.orEmpty()}"),
                ActionItem(2, "Logout"),
            )
        )
    }
}
