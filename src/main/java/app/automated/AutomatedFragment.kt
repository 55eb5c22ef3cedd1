/*
 * Lists sports events in a plain list view and turns a click into a navigation to the details
 * screen. When the view is created, all events are fetched in the view's lifecycle scope and
 * flattened into one list. Each click launches a second request for that event's details. The
 * title and channel names from that request are passed as arguments to detailsFragment, and
 * nothing opens if the request throws.
 */
package app.automated

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.list.ItemListAdapter
import app.list.listView
import app.repository.AutoSportsEventDetailsRequest
import app.repository.AutoSportsEventsRequest
import app.repository.io
import com.welbera.androidiptv.R
import com.welbera.dataprovider.models.AutoSportsEvent
import kotlinx.coroutines.launch

/** The sports guide's events; a click opens the event's teams and the channels that show it. */
class AutomatedFragment : Fragment() {
    /**
     * Each row reads date, time, two spaces, name, then the competition in brackets, for example
     * "Sat 15:00  Final (Cup)".
     */
    val adapter = ItemListAdapter<AutoSportsEvent> { "${it.date} ${it.time}  ${it.name} (${it.competition})" }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.context.listView(adapter)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The view's lifecycle scope, so a fetch still running when the view is destroyed is
        // cancelled with it.
        val scope = viewLifecycleOwner.lifecycleScope
        // Every click launches its own request, so two quick clicks can navigate twice.
        adapter.onItemClick = { event -> scope.launch { showDetails(event) } }
        // The request returns a map of event lists; flatten joins them in the map's iteration
        // order into the single list the adapter shows.
        scope.launch { adapter.submitList(io { AutoSportsEventsRequest()() }.values.flatten()) }
    }

    /**
     * Suspends until the details arrive, then navigates on the caller's dispatcher, which is the
     * main thread for lifecycleScope.
     */
    private suspend fun showDetails(event: AutoSportsEvent) {
        // A details page without both teams, or out of reach, opens nothing.
        val details = runCatching { io { AutoSportsEventDetailsRequest(event)() } }.getOrNull() ?: return
        // With teams A and B and channels X and Y, the title is "A v B" and the description "X,
        // Y", using joinToString's default comma separator.
        findNavController().navigate(R.id.detailsFragment, bundleOf(
            "title" to "${details.teamOne.name} v ${details.teamTwo.name}",
            "description" to details.channels.joinToString { it.name }))
    }
}
