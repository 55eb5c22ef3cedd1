/*
 * Shows a catch-up picker with one row of day menus above a single-column list of programs. The
 * given menus fill MenuAdapter. When a day row gains focus, MenuAdapter's callback hands the menu
 * to CallbackDispatcher, and loadProgramsCoroutine then fetches that day's programs through
 * loadPrograms and submits them to ProgramAdapter. A program click goes to UiStateHandler. The
 * dialog records the view that had focus before it opened and returns focus to it when the dialog
 * is removed.
 */
package catchup.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.GridFocus
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.VerticalGridView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DividerItemDecoration
import app.ui.callbacks.CallbackDispatcher
import app.ui.handlers.UiStateHandler
import base.BaseFragment
import com.welbera.androidiptv.R
import com.welbera.dataprovider.models.Menu
import com.welbera.dataprovider.models.Program
import com.welbera.androidiptv.databinding.DialogCatchupBinding
import extensions.ScrollToPositionTask
import com.welbera.androidiptv.base.viewBinding
import kotlinx.coroutines.Job
import app.util.DateFormatter
import programs.ProgramAdapter

/**
 * Menus appear in the order given, and loadPrograms runs each time a day row gains focus, so
 * moving across several days repeats it for each one passed.
 */
class CatchupDialog(
    private val title: String,
    private val menus: List<Menu>,
    private val loadPrograms: suspend (Menu) -> List<Program>,
) : BaseFragment() {

    private val selectedProgram: Program? = null

    // The view that had the focus when this dialog opened; it takes it back when the dialog closes.
    private var focusBehind: View? = null

    // The program load of the menu that has the focus.
    var loadJob: Job? = null

    /**
     * Starts as the shared no-op, so if the owner assigns nothing, a selection has no effect
     * through this field.
     */
    var onProgramSelected: (CatchupDialog, Program) -> Unit = NoOpProgramAction

    /**
     * Mutable bundle of the constructor's arguments plus the selection callback; its defaults are
     * an empty title, no menus, a loader that returns an empty list, and the no-op action.
     */
    data class CatchupConfig(
        var title: String = "",
        var menus: List<Menu> = emptyList(),
        var loadPrograms: suspend (Menu) -> List<Program> = { emptyList() },
        var onProgramSelected: (CatchupDialog, Program) -> Unit = NoOpProgramAction
    )

    /**
     * Lazy, so each dialog instance builds its adapters only once and keeps them, with their
     * callbacks, if the view is recreated.
     */
    private val menuAdapter by lazy { MenuAdapter() }
    private val programAdapter by lazy { ProgramAdapter() }
    /**
     * Binds to the view inflated in onCreateView; menuList and programList are cast to
     * RecyclerView below, so the layout must use RecyclerView types for both.
     */
    private val binding: DialogCatchupBinding by viewBinding(DialogCatchupBinding::bind)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.dialog_catchup, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Read before the menu list requests focus at the end of this method; reading it
        // afterwards would capture the dialog's own row instead of the view behind.
        focusBehind = view.rootView.findFocus()
        programAdapter.onProgramClick = { program ->
            UiStateHandler(3, this).invoke(program)
        }
        // Menu rows call this when they gain focus, not only on click, so moving across days
        // drives the program loads.
        menuAdapter.onItemClick = { menu -> CallbackDispatcher(1, this).invoke(menu) }
        menuAdapter.submitList(menus)
        binding.title.text = title
        (binding.menuList as RecyclerView).apply {
            adapter = menuAdapter
            // With a leanback grid in the layout this sets one row and the grid's item spacing;
            // otherwise a plain GridLayoutManager with one horizontal row gives the same shape.
            if (this is HorizontalGridView) {
                setNumRows(1)
                GridFocus.setFocusOutAllowed(this, false, false)
                GridFocus.setFocusOutSideAllowed(this, false, true)
                setItemSpacing(resources.getDimensionPixelOffset(R.dimen.default_padding))
            } else {
                layoutManager = GridLayoutManager(requireContext(), 1, RecyclerView.HORIZONTAL, false)
            }
        }
        (binding.programList as RecyclerView).apply {
            adapter = programAdapter
            if (this is VerticalGridView) {
                setNumColumns(1)
                GridFocus.setFocusOutAllowed(this, true, false)
                GridFocus.setFocusOutSideAllowed(this, false, false)
                // Dividers separate consecutive programs; the fallback branch below lays out the
                // same single column without them.
                addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
            } else {
                layoutManager = GridLayoutManager(requireContext(), 1)
            }
        }
        // scroll to selected program
        if (selectedProgram != null) {
            val index = menuAdapter.currentList.indexOfFirst { it.title == DateFormatter.format(selectedProgram.start, "EEE, dd-MM") }
            val menuList = binding.menuList as RecyclerView
            menuList.postDelayed(ScrollToPositionTask(index, menuList), 100)
        }
        // Puts focus on the day row, so the dialog opens with a day focused rather than the screen
        // behind it.
        binding.menuList.requestFocus()
    }

    override fun onPause() {
        super.onPause()
        // isRemoving is true only while the fragment is being taken away, so a plain pause, such
        // as leaving the app, does not move focus back.
        if (isRemoving) focusBehind?.requestFocus()
    }

    // Each call runs in the coroutine that CallbackDispatcher kind 1 starts in the lifecycle scope, so
    // pending loads are cancelled when that lifecycle ends or another menu is focused.
    suspend fun loadProgramsCoroutine(menu: Menu) {
        val programs = loadPrograms(menu)
        // The scroll runs in submitList's commit callback, after the diff is applied; scrolling
        // earlier could target rows that are not in the list yet.
        programAdapter.submitList(programs) {
            // indexOfFirst gives -1 when no program starts at the selected program's start time,
            // and the takeIf maps that to row 0, the top.
            programs.indexOfFirst { it.start == selectedProgram?.start }.also { index ->
                (binding.programList as RecyclerView).scrollToPosition(index.takeIf { index > -1 } ?: 0)
            }
        }
        programAdapter.submitList(loadPrograms(menu)) {
            (binding.programList as RecyclerView).scrollToPosition(0)
        }
    }
}
