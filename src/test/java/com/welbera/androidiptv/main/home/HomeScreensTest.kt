/*
 * Runs the home, series, episodes, movies, movie player and sports guide screens one at a time
 * inside a bare host fragment, on data from a LocalServer that serves stubs/server/data. Before
 * each test the playlist is synced into the database, StartActivity is launched and the activity
 * it starts is built as MainActivity, and the host is added to it. show() swaps a screen into the
 * host's pane at once, and shown() reads back whatever the pane holds after navigation. pick()
 * drives a screen's context menu by the title of an item.
 */
package com.welbera.androidiptv.main.home

import com.welbera.androidiptv.waitFor
import com.welbera.androidiptv.texts
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.SeekBar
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
import com.welbera.androidiptv.R
import com.welbera.androidiptv.app.main.MainActivity
import com.welbera.androidiptv.player.series.SeriesPlayerFragment
import com.welbera.androidiptv.player.movies.MoviePlayerFragment
import com.welbera.androidiptv.start.StartActivity
import com.welbera.dataprovider.models.User
import db.AppDatabase
import dev.sajidali.onplayer.core.Player
import episodes.EpisodesFragment
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import movies.MoviesFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import series.SeriesFragment
import server.LocalServer

/** The home, series, episodes and movies screens on the stand-in server's data. */
@RunWith(RobolectricTestRunner::class)
class HomeScreensTest {
    /**
     * JUnit makes a new test instance for each test, so every test starts its own server on the
     * default port, and stop() must stop it before the next one.
     */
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
        // A SettingsStore built directly on the application, whose values the synced data and the
        // screens read.
        val settings = SettingsStore(app)
        settings.user = User("demo", "demo")
        settings.dnsCode = "demo"
        // runBlocking makes the sync finish before any activity starts, so the screens find the
        // data already stored.
        runBlocking { PlaylistSyncRepo(settings, ApiClient(settings), AppDatabase(app)).sync() }
        Robolectric.buildActivity(StartActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        // StartActivity starts the next activity by an intent; waitFor retries until that intent
        // is recorded, and MainActivity is built from it.
        val main = Robolectric.buildActivity(MainActivity::class.java, waitFor { shadowOf(app).nextStartedActivity }).setup().get()
        // commitNow adds the host at once, so its view exists when show() reads its id.
        main.supportFragmentManager.commitNow { add(android.R.id.content, host) }
    }

    @After
    fun stop() = server.stop()

    private fun <T : Fragment> show(screen: Class<T>, args: Bundle?): T {
        // The screen replaces whatever the host showed, so every test works on one screen at a
        // time.
        host.childFragmentManager.commitNow { replace(host.requireView().id, screen, args) }
        return shown()
    }

    /**
     * The cast is not checked here; a wrong type fails only where the caller uses the result.
     */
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
        // The dialog is the last fragment its screen added, and waitFor retries until it is there.
        val dialog = waitFor { screen.childFragmentManager.fragments.lastOrNull() as? ContextMenuDialog }
        // The second child of the dialog's view is the list of menu items.
        val menu = ((dialog.requireView() as ViewGroup).getChildAt(1) as RecyclerView).adapter as ContextMenuDialog.MenuAdapter
        // single() fails unless exactly one item has this title, and the item's callback runs as
        // if it were clicked.
        menu.onMenuClick!!(menu.items.single { it.title == title })
    }

    @Test
    fun seriesGridShowsTheFirstSeriesAndKeepsTheSortPickedInItsMenu() {
        // A sort order that an older version stored lists the series in the default order.
        app.getSharedPreferences("settings", 0).edit().putString("key_series_sort_order2", "RATING").commit()
        // The "category" argument -1 lists the series of every category.
        val grid = show(SeriesFragment::class.java, bundleOf("category" to -1))
        waitFor { texts(grid.binding.detailsView).takeIf { "Office Hours" in it } }
        grid.binding.detailsView.performClick()
        pick(grid, "NAME")
        // Sorted by NAME the two series come out alphabetical.
        waitFor { grid.adapter.snapshot().items.map { it.name }.takeIf { it == listOf("Night Desk", "Office Hours") } }
        // A new instance of the grid starts with "Night Desk", so the sort picked in the menu was
        // kept.
        val again = show(SeriesFragment::class.java, bundleOf("category" to -1))
        waitFor { texts(again.binding.detailsView).takeIf { "Night Desk" in it } }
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
        // The player's state names the episode of season 2 that was picked.
        assertEquals("New Term", waitFor { player.seriesViewModel().state.value.episode?.title })
    }

    @Test
    fun moviesSortFromTheirMenuAndOpenAMovie() {
        val movies = show(MoviesFragment::class.java, bundleOf("category" to -1))
        waitFor { movies.binding.recyclerView.getChildAt(0) }
        movies.binding.detailsView.performClick()
        pick(movies, "NAME")
        waitFor { movies.adapter.snapshot().items.map { it.name }.takeIf { it == listOf("Harbour Lights", "The Long Road") } }
        waitFor { movies.binding.recyclerView.getChildAt(0) }.performLongClick()
        val detail = waitFor { shown<Fragment>() as? MovieDetailFragment }
        // The details show the name of the movie first in the sorted list, the one that was
        // long-pressed.
        assertTrue(movies.adapter.getItemAt(0)!!.name in waitFor { texts(detail.requireView()).ifEmpty { null } })
    }

    @Test
    fun moviePlayerControlsFollowAndSeekThePlayer() {
        val movies = show(MoviesFragment::class.java, bundleOf("category" to -1))
        waitFor { movies.binding.recyclerView.getChildAt(0) }.performLongClick()
        waitFor { shown<Fragment>() as? MovieDetailFragment }.binding.btnPlay.performClick()
        val screen = waitFor { shown<Fragment>() as? MoviePlayerFragment }
        val player = screen.player.get()
        // 600 000 ms is a duration of 10:00.
        player.duration = 600_000
        val deutsch = Player.Track(Player.TrackType.AUDIO, "Deutsch")
        player.tracks += listOf(Player.Track(Player.TrackType.AUDIO, "English"), deutsch)
        // Idling 30 500 ms moves the position to 00:30.
        ShadowLooper.idleMainLooper(30_500, TimeUnit.MILLISECONDS)
        assertTrue(texts(screen.requireView()).containsAll(listOf("00:30", "10:00", "00:30 / 10:00")))
        // 30 s of 600 s is 5 in 100, so the bar's progress runs from 0 to 100.
        assertEquals(5, screen.requireView().findViewById<SeekBar>(R.id.progressBar).progress)

        // Fast forward seeks, Back hides the controls and any other key brings them back.
        fun press(key: Int) = screen.binding.root.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, key))
        val before = player.currentPosition
        press(KeyEvent.KEYCODE_MEDIA_FAST_FORWARD)
        // Fast forward moves 10 s, with up to 500 ms more to allow for time that passes in
        // between.
        assertTrue(player.currentPosition - before in 10_000L..10_500L)
        press(KeyEvent.KEYCODE_BACK)
        assertFalse(screen.binding.controller.isControlsVisible)
        press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(screen.binding.controller.isControlsVisible)

        fun click(button: Int) = screen.requireView().findViewById<View>(button).performClick()
        click(R.id.btnAudio)
        val menu = waitFor { screen.childFragmentManager.fragments.firstOrNull() as ContextMenuDialog? }
        // The second row of the audio menu is Deutsch, the second track added.
        waitFor { ((menu.requireView() as ViewGroup).getChildAt(1) as ViewGroup).getChildAt(1) }.performClick()
        assertTrue(deutsch.isSelected)
        click(R.id.btnInfo)
        assertTrue(texts(screen.requireView()).any { it.startsWith("The Long Road\nAdded") })
        click(R.id.btnPlayer)
        // The Player button hands the stream's URL to another activity as its data.
        assertEquals(player.url, shadowOf(app).nextStartedActivity.dataString)
    }

    @Test
    fun automatedListsTheSportsGuideEvents() {
        val events = show(AutomatedFragment::class.java, null)
        // The only event in the served guide, shown with its start, title and league.
        assertEquals(listOf("2026-12-15 20:00  City v United (League)"), waitFor { texts(events.requireView()).ifEmpty { null } })
    }

}
