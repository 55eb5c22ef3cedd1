package app.guide

import android.view.View
import android.view.ViewGroup
import app.callbacks.ContextMenuDialog
import app.recordings.RecordingsFragment
import com.welbera.recording.db.Recording
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.ActionHandler
import catchup.ui.CatchupDialog
import com.welbera.androidiptv.R
import com.welbera.androidiptv.app.main.MainActivity
import com.welbera.dataprovider.models.Channel
import com.welbera.dataprovider.models.Program
import menuitems.DateItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class GuideTest {
    @Test
    fun catchupDialogListsDaysAndProgrammes() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val channel = Channel(7, "News", catchupDays = 2)
        val menus = ArrayList<DateItem>().also { ActionHandler(10, channel)(it) }
        assertEquals(listOf(0, 1, 2), menus.map { it.dayOffset })
        val dialog = CatchupDialog("News", menus) { menu ->
            List(menu.dayOffset + 1) { Program(it, 7, "Show $it", null, it * 3_600_000L, (it + 1) * 3_600_000L) }
        }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, dialog).commitNow()
        val root = dialog.requireView()
        root.measure(View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 960, 540)
        val menuList = root.findViewById<RecyclerView>(R.id.menuList)
        assertEquals(3, menuList.adapter!!.itemCount)
        menuList.getChildAt(2).requestFocus()
        ShadowLooper.idleMainLooper()
        assertEquals(3, root.findViewById<RecyclerView>(R.id.programList).adapter!!.itemCount)
    }

    @Test
    fun recordingMenuOffersWhatItsStatusAllows() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fragment = RecordingsFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val titles = listOf("completed", "scheduled", "canceled", "running").map { status ->
            ActionHandler(14, fragment)(Recording(1, 10, 7, "Match", status))
            fragment.childFragmentManager.executePendingTransactions()
            val dialog = fragment.childFragmentManager.fragments.last() as ContextMenuDialog
            val list = (dialog.requireView() as ViewGroup).getChildAt(1) as RecyclerView
            (list.adapter as ContextMenuDialog.MenuAdapter).items.map { it.title }.also { dialog.dismissNow() }
        }
        assertEquals(listOf(listOf("Watch", "Delete"), listOf("Cancel"), listOf("Delete"), listOf("Stop And Delete", "Stop And Save")), titles)
    }
}
