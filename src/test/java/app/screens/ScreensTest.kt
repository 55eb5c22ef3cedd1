package app.screens

import android.app.Application
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.ContextMenuDialog
import app.ui.handlers.UiEventHandler
import com.welbera.androidiptv.R
import com.welbera.dataprovider.models.AppTheme
import main.ActionAdapter
import menuitems.ActionItem
import menuitems.ContextMenuItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import selection.SelectionFragment
import themelist.ThemeAdapter

// A plain Application: these tests need no start-up work.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScreensTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also {
        it.get().setTheme(R.style.AppTheme)
    }.setup().get()

    private fun show(adapter: RecyclerView.Adapter<*>): RecyclerView {
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
        activity.setContentView(list)
        ShadowLooper.idleMainLooper()
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 800)
        return list
    }

    @Test
    fun actionRowClickReportsItsAction() {
        val adapter = ActionAdapter()
        val clicked = mutableListOf<Int>()
        adapter.onActionClick = { clicked += it.id }
        adapter.submitList(listOf(ActionItem(0, "Main Menu"), ActionItem(1, "Update Playlist")))
        show(adapter).getChildAt(1).performClick()
        assertEquals(listOf(1), clicked)
    }

    @Test
    fun themeClickAndFocusAreReported() {
        val adapter = ThemeAdapter()
        val theme = AppTheme("dark", "Dark", "dark", "http://127.0.0.1/dark.zip")
        val events = mutableListOf<String>()
        adapter.onThemeClick = { events += "click ${it.id}" }
        adapter.onThemeSelected = { events += "focus ${it.id}" }
        adapter.submitList(listOf(theme))
        val row = show(adapter).getChildAt(0)
        row.requestFocus()
        row.performClick()
        assertEquals(listOf("focus dark", "click dark"), events)
    }

    @Test
    fun nestedMenuSelectionReachesTheParent() {
        val parent = ContextMenuDialog()
        val selected = mutableListOf<Int>()
        parent.onSelected = { selected += it.id }
        UiEventHandler(2, parent)(ContextMenuItem(4, "Stop"))
        assertEquals(listOf(4), selected)
    }

    @Test
    fun selectionReportsTheFirstEntry() {
        val fragment = SelectionFragment().apply { arguments = bundleOf("entries" to arrayOf("English", "Deutsch")) }
        var index = -2
        activity.supportFragmentManager.setFragmentResultListener("selection", activity) { _, result -> index = result.getInt("index") }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        assertEquals(0, index)
    }
}
