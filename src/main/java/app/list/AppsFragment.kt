package app.list

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import app.iptv.ui.DetailsFragment
import app.themes.ThemesViewModel

/**
 * The apps list: focus shows an app in the details pane, a click launches it or offers to install it.
 */
class AppsFragment : DetailsFragment() {

    override val viewModel: ThemesViewModel by viewModels()

    private val adapter = AppListAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyGridLayout(GridLayoutManager(requireContext(), 4))
        recyclerView.adapter = adapter
        adapter.focusCallback = { details.setLine1(it.name) }
        adapter.clickCallback = { launchApp(it) }
        viewModel.apps.observe(viewLifecycleOwner) { adapter.submitList(it) }
    }
}
