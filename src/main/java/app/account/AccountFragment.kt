/*
 * Builds a vertical column with the provider's logo on top and a three-item action list below it,
 * reading the user and server from the activity-wide SettingsViewModel. The logo follows the
 * stored configuration through LiveData, while the list is built once each time the view is
 * created. Choosing Logout first clears the stored user and then hands true to an ActionHandler of
 * kind 15.
 */
package app.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.callbacks.ActionHandler
import app.list.listView
import app.settings.SettingsViewModel
import com.welbera.androidiptv.databinding.LogoBinding
import main.ActionAdapter
import menuitems.ActionItem

/**
 * The signed-in account under the provider's logo; Logout forgets the user and starts the app
 * again.
 */
class AccountFragment : Fragment() {

    /**
     * Scoped to the activity, so this fragment sees the same settings as the other screens.
     */
    private val viewModel: SettingsViewModel by activityViewModels()

    /**
     * Created with the fragment rather than the view, so the same adapter is reused when the view
     * is recreated.
     */
    private val actionAdapter = ActionAdapter()

    /**
     * Assigned in onCreateView; reading it before then throws an
     * UninitializedPropertyAccessException.
     */
    private lateinit var logo: LogoBinding

    /**
     * The logo is inflated and attached first (attachToParent is true), so the list is added below
     * it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            logo = LogoBinding.inflate(inflater, this, true)
            addView(context.listView(actionAdapter))
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val settings = viewModel.settings
        // Built once per view and invoked only from the Logout branch below.
        val onLogout = ActionHandler(15, this)
        // The provider's logo from the served configuration.
        settings.liveData.observe(viewLifecycleOwner, ActionHandler(1, logo)::invoke)
        // Only id 2 (Logout) reacts; clicks on the user and server rows do nothing.
        actionAdapter.onActionClick = { action ->
            if (action.id == 2) {
                // Writing null puts null username and password, which SharedPreferences treats as
                // removing both keys, so the user getter then returns null.
                settings.user = null
                // This runs after the user is cleared, so anything the handler starts already sees
                // no signed-in user.
                onLogout(true)
            }
        }
        // The server getter never returns null and falls back to the local-server portal default,
        // so the Server row always shows a URL; the User row is empty after logout.
        actionAdapter.submitList(
            listOf(
                ActionItem(0, "User: ${settings.user?.username.orEmpty()}"),
                ActionItem(1, "Server: ${settings.server?.url.orEmpty()}"),
                ActionItem(2, "Logout"),
            )
        )
    }
}
