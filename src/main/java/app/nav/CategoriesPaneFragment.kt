/*
 * Lists the categories of one content type, headed by an "All" row with id -1. A pick becomes a
 * navigation request on the parent's MainViewModel. Subclasses fix the type string and the content
 * screen class, and may override open to navigate differently.
 */
package app.nav

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.main.MainViewModel
import app.nav.adapter.MenuAdapter
import app.nav.core.NavRequest
import app.ui.UiFragment
import com.welbera.dataprovider.models.Menu
import kotlinx.coroutines.launch

/**
 * The category pane beside the menu: the categories of one content type. Picking one shows it in
 * the content pane; -1 is all of them.
 */
abstract class CategoriesPaneFragment(private val type: String, private val content: Class<out Fragment>) : UiFragment() {
    /**
     * Parent-scoped, so the request reaches the MainViewModel that MainFragment observes.
     */
    private val navViewModel: MainViewModel by viewModels({ requireParentFragment() })

    private val adapter = MenuAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@CategoriesPaneFragment.adapter
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getOrNull ignores a position outside the current list, such as one left from a list that
        // has since changed.
        adapter.onItemSelected = { position -> adapter.currentList.getOrNull(position)?.let { open(it.id) } }
        viewLifecycleOwner.lifecycleScope.launch {
            // Loaded once per view. "All" always comes first, so position 0 opens id -1.
            adapter.submitList(listOf(Menu(-1, "All")) + navViewModel.categories(type).map { Menu(it.id, it.name) })
        }
    }

    open fun open(categoryId: Int) {
        // The category pane names this class with no arguments, so MainFragment keeps it in place.
        // The content pane always gets a new bundle, so it is replaced each time; picking 5 gives
        // category=5. Passing false for preview means the focus check never drops this request.
        navViewModel.status.value = NavRequest(Pair(javaClass, null), Pair(content, bundleOf("category" to categoryId)), false)
    }
}
