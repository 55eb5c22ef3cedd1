/*
 * Base fragment that inflates fragment_content, keeps its details view and grid, and offers
 * helpers to open an app or preview a theme. launchApp starts an installed package, or else shows
 * an install prompt whose Install button runs DialogClickListener action 0. showThemePreview wires
 * the dialog's selection to ResultCallback action 0, which stores the chosen theme through
 * viewModel.parent. The stopped flag is cleared in onCreate and set in onPause.
 */
package app.iptv.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.BaseGridView
import androidx.leanback.widget.VerticalGridView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.ActionHandler
import app.callbacks.DismissHandler
import app.callbacks.MessageDialog
import app.themes.preview.ThemePreviewDialog
import base.BaseFragment
import com.welbera.androidiptv.R
import com.welbera.androidiptv.views.DetailsView
import com.welbera.dataprovider.models.AppItem
import com.welbera.dataprovider.models.AppTheme
import com.welbera.androidiptv.base.isTv
import common.setupGrid
import com.welbera.androidiptv.base.viewBinding
import com.welbera.androidiptv.databinding.FragmentContentBinding

abstract class DetailsFragment : BaseFragment() {

    /**
     * recyclerView reads from this binding, so it depends on the fragment's view being available.
     */
    val binding by viewBinding(FragmentContentBinding::bind)

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    final override lateinit var details: DetailsView

    /**
     * Subclasses supply the model; onViewCreated observes its loadingState and ResultCallback
     * reads its parent settings store.
     */
    abstract val viewModel: BaseViewModel

    /**
     * Stays true from onPause until a new onCreate; onResume does not reset it.
     */
    var stopped: Boolean = false

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        stopped = false
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The root is returned from inside the also block, right after the details view is stored.
        FragmentContentBinding.bind(
            inflater.inflate(
                R.layout.fragment_content,
                null,
                false
            )
        ).also {
            details = it.detailsView
            return it.root
        }
    }

    override fun onPause() {
        super.onPause()
        stopped = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only a leanback VerticalGridView is forced to a single column.
        if(recyclerView is VerticalGridView) {
            (recyclerView as VerticalGridView).setNumColumns(1)
            (recyclerView as BaseGridView).setupGrid()
        }

        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so
        // loading changes reach the handler only while the view exists.
        val onLoadingChanged = ActionHandler(5, this)
        viewModel.loadingState.observe(viewLifecycleOwner) { onLoadingChanged(it) }
    }

    val recyclerView: RecyclerView
        get() = binding.recyclerView

    /**
     * On TV devices the given layout manager is ignored and the existing one is kept.
     */
    fun applyGridLayout(layoutManager: GridLayoutManager) {
        if(!isTv())
            recyclerView.layoutManager = layoutManager
    }

    fun launchApp(item: AppItem) {
        // A null launch intent means the package cannot be started, so the install prompt is shown
        // instead.
        if(
            requireContext().packageManager?.
            getLaunchIntentForPackage(item.packageName) != null
        ) {
            val launchIntent = context?.packageManager?.getLaunchIntentForPackage(item.packageName)
            if (launchIntent != null) {
                startActivity(launchIntent)
            }
        }
        else {
            MessageDialog().apply {
                setManager(childFragmentManager)
                setTitle(
                    "Install ${item.name}"
                )
                setCancelable(
                    true
                )
                setMessage(
                    "${item.name} not installed on your device. \nDo you want to install ${item.name}?"
                )
                // Install dismisses the dialog and opens item.link with ACTION_VIEW through
                // DialogClickListener action 0.
                setSecondButton(
                    "Install",
                    DialogClickListener(
                        this@DetailsFragment,
                        item,
                        0
                    )
                )
                setFirstButton(
                    "Cancel",
                    CancelListener()
                )
                showDialog()
            }
        }
    }

    fun showThemePreview(appTheme: AppTheme) {
        ThemePreviewDialog(appTheme).apply {

            // This dialog is passed as data, so that after storing the theme ResultCallback can
            // dismiss it and reload the theme.
            onThemeSelected = ResultCallback(
                this@DetailsFragment,
                0,
                this
            )

            onDismissed = DismissHandler(2)
        }.show(childFragmentManager, null)
    }
}
