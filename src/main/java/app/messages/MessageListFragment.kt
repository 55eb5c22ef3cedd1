/*
 * Lists the messages from ThemesViewModel by title in the details screen's list. Focusing a row
 * writes its title and body into the details pane. A click passes the message to a UiEventHandler.
 */
package app.messages

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.iptv.ui.DetailsFragment
import app.list.ItemListAdapter
import app.themes.ThemesViewModel
import app.ui.handlers.UiEventHandler
import com.welbera.dataprovider.models.Message

/**
 * The messages list: focus shows a message in the details pane, a click opens it in a dialog.
 */
class MessageListFragment : DetailsFragment() {

    override val viewModel: ThemesViewModel by viewModels()

    private val adapter = ItemListAdapter<Message> { it.title }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView.adapter = adapter
        // The handler receives the clicked message itself.
        adapter.onItemClick = UiEventHandler(5, this)
        // Runs only when a row gains focus, so the pane keeps showing the last focused message.
        adapter.onSelectionChanged = { message ->
            details.setLine1(message.title)
            details.setLine3(message.body)
        }
        // Each new list replaces the rows through the adapter's diff.
        viewModel.messages.observe(viewLifecycleOwner) { adapter.submitList(it) }
    }
}
