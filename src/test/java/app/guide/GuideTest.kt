/*
 * Robolectric tests of the TV guide. Two tests are small: one for the catch-up day dialog and one
 * for the recording context menu. The third runs against a LocalServer and loads News channels,
 * plays one and toggles a favourite. It then plays a catch-up programme, sets a reminder and
 * checks Home's recently watched row. That test stores the user, URLs and panel config before
 * building MainActivity, so the activity starts signed in against the local server. Screen state
 * is reached with waitFor, which idles the main looper and polls until a value appears.
 */
package app.guide

import com.welbera.androidiptv.press
import com.welbera.androidiptv.texts
import com.welbera.androidiptv.waitFor
import android.app.AlarmManager
import android.database.DatabaseUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.NavHostFragment
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.ActionHandler
import app.callbacks.ContextMenuDialog
import app.di.AppGraph
import app.di.BaseApplication
import app.nav.guide.GuideCategoriesFragment
import app.nav.home.MenuFragment
import app.recordings.RecordingsFragment
import catchup.ui.CatchupDialog
import com.welbera.androidiptv.R
import com.welbera.androidiptv.app.main.MainActivity
import com.welbera.androidiptv.main.MainFragmentTV
import com.welbera.androidiptv.main.home.HomeFragment
import com.welbera.androidiptv.main.preview.LivePlayerFragment
import com.welbera.dataprovider.models.Channel
import com.welbera.dataprovider.models.Program
import com.welbera.dataprovider.models.User
import com.welbera.recording.db.Recording
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import menuitems.DateItem
import org.joda.time.Days
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import server.LocalServer

@RunWith(RobolectricTestRunner::class)
class GuideTest {
    @Test
    fun catchupDialogListsDaysAndProgrammes() {
        // setup() drives the activity through create, start and resume before the test uses it.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val channel = Channel(7, "News", catchupDays = 2)
        // ActionHandler with this channel fills the list with one DateItem per day; catchupDays of
        // 2 gives three items, offset 0 included.
        val menus = ArrayList<DateItem>().also { ActionHandler(10, channel)(it) }
        assertEquals(listOf(0, 1, 2), menus.map { it.dayOffset })
        // The loader returns dayOffset + 1 programmes, so the list size shows which day filled it:
        // day 1 gives 2 and day 2 gives 3.
        val dialog = CatchupDialog("News", menus) { menu ->
            // The second day answers late, after the third day has the focus.
            if (menu.dayOffset == 1) delay(500)
            // Programme i runs from i hours to i + 1 hours in milliseconds; for example, i = 2
            // spans 7 200 000 to 10 800 000.
            List(menu.dayOffset + 1) { Program(it, 7, "Show $it", null, it * 3_600_000L, (it + 1) * 3_600_000L) }
        }
        // commitNow attaches the dialog at once, so requireView works on the next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, dialog).commitNow()
        val root = dialog.requireView()
        // A fixed 960 by 540 measure and layout makes the lists lay out their rows, so getChildAt
        // below returns views rather than null.
        root.measure(View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 960, 540)
        val menuList = root.findViewById<RecyclerView>(R.id.menuList)
        assertEquals(3, menuList.adapter!!.itemCount)
        // Focusing day 1 and then day 2 starts day 1's delayed load before day 2's load.
        menuList.getChildAt(1).requestFocus()
        menuList.getChildAt(2).requestFocus()
        // The day's 3 programmes replace the first day's list after a diff off the main thread.
        val programList = root.findViewById<RecyclerView>(R.id.programList)
        waitFor { programList.adapter!!.itemCount.takeIf { it == 3 } }
        // The late answer of the day that lost the focus leaves them there.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        repeat(6) { Thread.sleep(50); ShadowLooper.idleMainLooper() }
        // Day 1's answer would have given 2 items, so 3 shows it was dropped.
        assertEquals(3, programList.adapter!!.itemCount)
    }

    @Test
    fun recordingMenuOffersWhatItsStatusAllows() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fragment = RecordingsFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Each status opens a fresh menu through ActionHandler on the fragment; its titles are
        // read and the dialog is dismissed before the next status.
        val titles = listOf("completed", "scheduled", "canceled", "running").map { status ->
            ActionHandler(14, fragment)(Recording(1, 10, 7, "Match", status))
            fragment.childFragmentManager.executePendingTransactions()
            // last() takes the newest child fragment, which is the menu just shown.
            val dialog = fragment.childFragmentManager.fragments.last() as ContextMenuDialog
            // The menu's list is the second child of the dialog's root view.
            val list = (dialog.requireView() as ViewGroup).getChildAt(1) as RecyclerView
            (list.adapter as ContextMenuDialog.MenuAdapter).items.map { it.title }.also { dialog.dismissNow() }
        }
        // Expected titles are listed in status order; for example, running offers Stop And Delete
        // and Stop And Save.
        assertEquals(listOf(listOf("Watch", "Delete"), listOf("Cancel"), listOf("Delete"), listOf("Stop And Delete", "Stop And Save")), titles)
    }

    @Test
    fun guideListsPlaysFavoritesAndReminds() {
        // The local server serves stubs/server/data on the same port as the URLs written below.
        val server = LocalServer(File("stubs/server/data"), 8933).start()
        val app = RuntimeEnvironment.getApplication()
        val graph = (app as BaseApplication).generatedComponent() as AppGraph
        graph.settings.get().user = User("demo", "demo")
        // commit() writes synchronously, so the URLs are in place when the activity reads them.
        app.getSharedPreferences("settings", 0).edit()
            .putString("server_url", "http://127.0.0.1:8933/portal").putString("base_url", "http://127.0.0.1:8933/app")
            .putString("panel_url", "http://127.0.0.1:8933/panel").putString("dns_code", "demo").commit()
        graph.settings.get().saveConfig(File("stubs/server/data/panel/config.json").readText())
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val main = waitFor {
            (activity.supportFragmentManager.findFragmentById(R.id.nav_controller) as NavHostFragment)
                .childFragmentManager.fragments.firstOrNull() as? MainFragmentTV
        }
        val menu = waitFor { main.childFragmentManager.fragments.filterIsInstance<MenuFragment>().singleOrNull() }
        // Three DPAD_DOWN presses move the menu focus to the guide entry, whose category pane the
        // next line waits for.
        repeat(3) { press(KeyEvent.KEYCODE_DPAD_DOWN) }
        val pane = waitFor { main.childFragmentManager.findFragmentById(R.id.category_container) as? GuideCategoriesFragment }
        val guide = main.childFragmentManager.findFragmentById(R.id.content_container) as GuideFragment
        val categories = (pane.requireView() as RecyclerView).adapter as app.nav.adapter.MenuAdapter
        // Waits for the pane's second entry, checks it is News and selects it, which narrows the
        // guide to two channels.
        waitFor { categories.currentList.getOrNull(1) }.let { assertEquals("News", it.title); categories.onItemSelected!!(1) }
        val viewer = guide.requireView().findViewById<EpgViewer>(R.id.epgViewer)
        @Suppress("UNCHECKED_CAST")
        val channels = waitFor { (viewer.adapter as PagingDataAdapter<Channel, *>).snapshot().items.takeIf { it.size == 2 } }
        assertEquals(listOf("News One", "World News"), channels.map { it.name })
        val (news, world) = channels

        // The stand-in's EPG covers 15 Dec 2026; its programmes are asked for as the catch-up day that many days back.
        // The app's own sync loads them after the playlist.
        val day = Days.daysBetween(LocalDate(1797321600000), LocalDate.now()).days
        // Polls until the sync has stored Programme 3, since programmes arrive after the channels
        // are shown.
        val programs = waitFor { (runBlocking { guide.programsOfDay(news, DateItem(day, "")) } as List<Program>).takeIf { p -> p.any { it.title == "Programme 3" } } }

        // Clicking plays World News; the wait needs playback started and the URL ending in that
        // channel's stream path.
        viewer.onChannelClick(world)
        val player = waitFor { main.childFragmentManager.fragments.filterIsInstance<LivePlayerFragment>().singleOrNull() }.mediaPlayer
        waitFor { (player.isPlaying && player.url!!.endsWith("/live/demo/demo/2.ts")).takeIf { it } }

        // The same long-click menu first adds and then removes News One.
        for (pick in listOf("Add to Favorites", "Remove from Favorites")) {
            viewer.onChannelLongClick(news)
            val dialog = waitFor { guide.childFragmentManager.fragments.lastOrNull() as? ContextMenuDialog }
            val menu = ((dialog.requireView() as ViewGroup).getChildAt(1) as RecyclerView).adapter as ContextMenuDialog.MenuAdapter
            menu.onMenuClick!!(menu.items.single { it.title == pick })
            // pick[0] == 'A' makes the expected state true after Add to Favorites and false after
            // Remove from Favorites.
            waitFor { (graph.database.get().userDao().isFavorite("live", 1) == (pick[0] == 'A')).takeIf { it } }
            dialog.dismissNow()
        }

        // A programme picked for catch-up plays, and its dialog closes.
        viewer.onChannelLongClick(news)
        val channelMenu = waitFor { guide.childFragmentManager.fragments.lastOrNull() as? ContextMenuDialog }
        val items = ((channelMenu.requireView() as ViewGroup).getChildAt(1) as RecyclerView).adapter as ContextMenuDialog.MenuAdapter
        items.onMenuClick!!(items.items.single { it.title == "Catch-up" })
        val catchup = waitFor { activity.supportFragmentManager.fragments.filterIsInstance<CatchupDialog>().singleOrNull() }
        // The first programme of the day is passed to onProgramSelected directly, without a click.
        catchup.onProgramSelected(catchup, programs[0])
        // Both the closed dialog and the player's catch-up programme id are needed before the wait
        // ends.
        waitFor { (activity.supportFragmentManager.fragments.none { it is CatchupDialog } &&
            guide.playerViewModel.playback.state.value.catchupProgram?.id == programs[0].id).takeIf { it } }

        val program = programs.single { it.title == "Programme 3" }
        // Runs the reminder coroutine to the end, so the database row and the alarm are both
        // checked after it.
        runBlocking { guide.guideViewModel.setReminderCoroutine(news, program) }
        assertEquals("Programme 3", DatabaseUtils.stringForQuery(graph.database.get().readableDatabase, "SELECT title FROM reminders WHERE id = 3", null))
        // The shadow AlarmManager exposes the next alarm; it must fire at the programme's start.
        assertEquals(program.start, shadowOf(app.getSystemService(AlarmManager::class.java)).nextScheduledAlarm!!.triggerAtTime)

        // TV Guide opens on all categories, whichever the pane picked before.
        waitFor { main.childFragmentManager.fragments.filterIsInstance<MenuFragment>().singleOrNull() }.onMenuItemSelected(3)
        // The wait needs a new GuideFragment with a view, so the old instance does not end it.
        val all = waitFor { (main.childFragmentManager.findFragmentById(R.id.content_container) as? GuideFragment)?.takeIf { it !== guide && it.view != null } }
        @Suppress("UNCHECKED_CAST")
        waitFor { (all.requireView().findViewById<EpgViewer>(R.id.epgViewer).adapter as PagingDataAdapter<Channel, *>).snapshot().items.takeIf { it.size == 3 } }
        // The channel played last (News One, in catch-up) heads Home's recently watched row.
        menu.onMenuItemSelected(0)
        val home = waitFor { main.childFragmentManager.findFragmentById(R.id.content_container) as? HomeFragment }
        // zipWithNext pairs each text with the next, so the heading must be followed directly by
        // News One in layout order.
        waitFor { texts(home.requireView()).zipWithNext().takeIf { ("Recently watched" to "News One") in it } }
        server.stop()
    }
}
