/*
 * Shows a menu as a bare RecyclerView with a grid layout, and passes focus and clicks from the
 * MenuAdapter to a subclass's two abstract handlers. Injection runs in onCreate before anything
 * else, and the list's contents and column count come from the view model's menus LiveData.
 */
package app.nav.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.UiFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.main.MainViewModel
import app.nav.adapter.MenuAdapter
import core.VpnConnector
import nav.MenuFragmentInjector

/**
 * A menu list: focusing an entry calls onMenuItemFocused and clicking it onMenuItemSelected, each
 * with the entry's position.
 */
abstract class BaseMenuFragment : UiFragment() {
    abstract val adapter: MenuAdapter
    abstract val viewModel: MenuViewModel
    abstract val navViewModel: MainViewModel

    lateinit var vpnConnector: VpnConnector

    /**
     * Injection happens before super.onCreate so vpnConnector is set before any later lifecycle
     * step uses it. The cast requires the instance to be a MenuFragment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        (generatedComponent() as MenuFragmentInjector).injectMenuFragment(this as MenuFragment)
        super.onCreate(savedInstanceState)
    }

    abstract fun onMenuItemFocused(position: Int)

    abstract fun onMenuItemSelected(position: Int)

    /**
     * Starts with one column; the real span count is applied each time menus emits.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(requireContext()).apply { layoutManager = GridLayoutManager(context, 1) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Safe cast only because onCreateView always returns a RecyclerView.
        val list = view as RecyclerView
        // Bound references dispatch to the subclass overrides, so the adapter needs no knowledge
        // of the subclass.
        adapter.onItemFocused = ::onMenuItemFocused
        adapter.onItemSelected = ::onMenuItemSelected
        list.adapter = adapter
        // Subclasses set the columns after this runs, so the span is read with each new list.
        viewModel.menus.observe(viewLifecycleOwner) {
            (list.layoutManager as GridLayoutManager).spanCount = viewModel.columns
            // The list is diffed against the previous one by MenuDiffCallback, so unchanged
            // entries keep their views and focus.
            adapter.submitList(it)
        }
    }
}
