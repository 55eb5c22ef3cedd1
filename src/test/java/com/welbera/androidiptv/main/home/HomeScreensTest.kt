package com.welbera.androidiptv.main.home

import com.welbera.androidiptv.waitFor
import com.welbera.androidiptv.texts
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.commitNow
import androidx.recyclerview.widget.RecyclerView
import app.automated.AutomatedFragment
import app.callbacks.ContextMenuDialog
import app.core.SettingsStore
import app.details.MovieDetailFragment
import app.repository.ApiClient
import app.repository.PlaylistSyncRepo
import app.ui.UiFragment
import com.welbera.androidiptv.app.main.MainActivity
import com.welbera.androidiptv.player.series.SeriesPlayerFragment
import com.welbera.androidiptv.start.StartActivity
import com.welbera.dataprovider.models.User
import db.AppDatabase
import episodes.EpisodesFragment
import java.io.File
import kotlinx.coroutines.runBlocking
import movies.MoviesFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import series.SeriesFragment
import server.LocalServer

/** The home, series, episodes and movies screens on the stand-in server's data. */
@RunWith(RobolectricTestRunner::class)
class HomeScreensTest {
    private val server = LocalServer(File("stubs/server/data")).start()
    private val app = RuntimeEnvironment.getApplication()
    private val host = Host()

    // A pane like the main screen's, whose view model the screens share.
    class Host : UiFragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            FrameLayout(inflater.context).apply { id = View.generateViewId() }
    }

    @Before
    fun start() {
        val settings = SettingsStore(app)
        settings.user = User("demo", "demo")
        settings.dnsCode = "demo"
        runBlocking { PlaylistSyncRepo(settings, ApiClient(settings), AppDatabase(app)).sync() }
        Robolectric.buildActivity(StartActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        val main = Robolectric.buildActivity(MainActivity::class.java, waitFor { shadowOf(app).nextStartedActivity }).setup().get()
        main.supportFragmentManager.commitNow { add(android.R.id.content, host) }
    }

    @After
    fun stop() = server.stop()

    private fun <T : Fragment> show(screen: Class<T>, args: Bundle?): T {
        host.childFragmentManager.commitNow { replace(host.requireView().id, screen, args) }
        return shown()
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T : Fragment> shown() = host.childFragmentManager.findFragmentById(host.requireView().id) as T

    @Test
    fun homeShowsTheSectionRows() {
        val home = show(HomeFragment::class.java, null)
        val texts = waitFor { texts(home.requireView()).takeIf { "Harbour Lights" in it } }
        assertTrue(texts.containsAll(listOf("Recently added movies", "News", "News One", "Picks")))
    }

    // Picks title in the screen's context menu.
    private fun pick(screen: Fragment, title: String) {
        val dialog = waitFor { screen.childFragmentManager.fragments.lastOrNull() as? ContextMenuDialog }
        val menu = ((dialog.requireView() as ViewGroup).getChildAt(1) as RecyclerView).adapter as ContextMenuDialog.MenuAdapter
        menu.onMenuClick!!(menu.items.single { it.title == title })
    }

    @Test
    fun seriesGridShowsTheFirstSeriesAndKeepsTheSortPickedInItsMenu() {
        val grid = show(SeriesFragment::class.java, bundleOf("category" to -1))
        waitFor { texts(grid.views.detailsView).takeIf { "Office Hours" in it } }
        grid.views.detailsView.performClick()
        pick(grid, "NAME")
        waitFor { grid.adapter.snapshot().items.map { it.name }.takeIf { it == listOf("Night Desk", "Office Hours") } }
        val again = show(SeriesFragment::class.java, bundleOf("category" to -1))
        waitFor { texts(again.views.detailsView).takeIf { "Night Desk" in it } }
    }

    @Test
    fun seasonTwoPicksFromTheSeasonMenuAndItsEpisodePlays() {
        val episodes = show(EpisodesFragment::class.java, bundleOf("series" to 1))
        waitFor { episodes.binding.recyclerView.getChildAt(0) }
        episodes.binding.detailsView.performClick()
        pick(episodes, "Season 2")
        waitFor { texts(episodes.binding.recyclerView).takeIf { "New Term" in it } }
        episodes.binding.recyclerView.getChildAt(0).performClick()
        pick(episodes, "Play")
        val player = waitFor { shown<Fragment>() as? SeriesPlayerFragment }
        assertEquals("New Term", waitFor { player.seriesViewModel().state.value.episode?.title })
    }

    @Test
    fun moviesSortFromTheirMenuAndOpenAMovie() {
        val movies = show(MoviesFragment::class.java, bundleOf("category" to -1))
        waitFor { movies.views.recyclerView.getChildAt(0) }
        movies.views.detailsView.performClick()
        pick(movies, "NAME")
        waitFor { movies.adapter.snapshot().items.map { it.name }.takeIf { it == listOf("Harbour Lights", "The Long Road") } }
        waitFor { movies.views.recyclerView.getChildAt(0) }.performLongClick()
        val detail = waitFor { shown<Fragment>() as? MovieDetailFragment }
        assertTrue(movies.adapter.getItemAt(0)!!.name in waitFor { texts(detail.requireView()).ifEmpty { null } })
    }

    @Test
    fun automatedListsTheSportsGuideEvents() {
        val events = show(AutomatedFragment::class.java, null)
        assertEquals(listOf("2026-12-15 20:00  City v United (League)"), waitFor { texts(events.requireView()).ifEmpty { null } })
    }

}
