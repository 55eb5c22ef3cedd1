/*
 * Shows the catch-up programme selected in the activity-wide CatchupViewModel inside a DetailsView
 * made in code. Each time the selection changes, a UiEventHandler of kind 4 for this fragment
 * receives the new programme and fills the view. The observation follows the view's lifecycle, so
 * updates stop once the view is destroyed.
 */
package app.catchup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.main.MainViewModel
import app.ui.handlers.UiEventHandler
import catchup.CatchupViewModel
import com.welbera.androidiptv.views.DetailsView

/** The picked catch-up programme: title, start time and range, description (UiEventHandler kind 4). */
class CatchupDetailsFragment : Fragment() {
    /**
     * Assigned in onCreateView, so it is only usable while the view exists.
     */
    lateinit var detailsView: DetailsView
    val mainViewModel: MainViewModel by activityViewModels()
    private val catchupViewModel: CatchupViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        DetailsView(requireContext(), null).also { detailsView = it }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A new handler is made for every emission; observing with viewLifecycleOwner also
        // delivers the current selection when the view is recreated.
        catchupViewModel.selectedProgram.observe(viewLifecycleOwner) { UiEventHandler(4, this).invoke(it) }
    }
}
