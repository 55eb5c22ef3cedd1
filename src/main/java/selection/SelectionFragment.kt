package selection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.MutableLiveData
import app.callbacks.ActionHandler
import app.list.ItemListAdapter
import app.list.listView

/**
 * A list of entries (the "entries" string array argument) to pick one from; the focused entry is
 * reported as the fragment result "selection" with its index.
 */
class SelectionFragment : Fragment() {

    val selectionAdapter = ItemListAdapter<Any> { it.toString() }

    val entries = MutableLiveData<List<Any>>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.context.listView(selectionAdapter)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        selectionAdapter.onSelectionChanged = { entry ->
            setFragmentResult("selection", bundleOf("index" to selectionAdapter.currentList.indexOf(entry)))
        }
        val onEntries = ActionHandler(3, this)
        entries.observe(viewLifecycleOwner) { onEntries(it) }
        entries.value = arguments?.getStringArray("entries")?.toList().orEmpty()
    }
}
