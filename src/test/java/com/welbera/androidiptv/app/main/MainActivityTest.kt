/*
 * Drives MainActivity end to end under Robolectric against a LocalServer that serves a copy of the
 * files under stubs/server/data. start() copies the data, points the saved settings at the server
 * on the chosen port, saves the panel configuration and sets up the activity, then idle() lets the
 * sign-in finish. Each test then steers the screens through the menu fragment, key presses or
 * broadcasts, and checks the current destination through screen() and the main fragment's content
 * pane through content(). The server is stopped after every test so the next one can start it
 * again.
 */
package com.welbera.androidiptv.app.main

import android.content.Intent
import android.view.KeyEvent
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.di.AppGraph
import app.di.BaseApplication
import app.nav.home.MenuFragment
import app.automated.AutomatedFragment
import app.search.SearchFragment
import app.model.PushMessage
import com.bugsnag.android.Bugsnag
import com.welbera.androidiptv.main.preview.LivePlayerFragment
import com.welbera.androidiptv.player.catchup.CatchupPlayerFragment
import com.welbera.androidiptv.player.movies.MoviePlayerFragment
import com.welbera.androidiptv.player.series.SeriesPlayerFragment
import com.welbera.androidiptv.press
import com.welbera.androidiptv.texts
import app.details.MovieDetailFragment
import catchup.CatchupFragment
import catchup.ui.CatchupDialog
import episodes.EpisodesFragment
import movies.MoviesFragment
import series.SeriesFragment
import com.welbera.androidiptv.views.SearchView
import com.welbera.androidiptv.waitFor
import details.DetailsFragment
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject
import com.welbera.androidiptv.R
import com.welbera.androidiptv.main.MainFragmentTV
import com.welbera.dataprovider.models.User
import java.io.File
import options.OptionsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import server.LocalServer

// Signs in against the local stand-in server (on its own port) and checks the screens MainActivity shows.
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * Gives each test a fresh folder, so the EPG a test writes into its copy never changes the
     * shared files under stubs.
     */
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Null until start() runs, so stop() also works for a test that failed before starting a
     * server.
     */
    private var server: LocalServer? = null
    /**
     * Kept in a field so a test can drive the activity's lifecycle after start() returns, as the
     * push test does.
     */
    private lateinit var controller: ActivityController<MainActivity>

    @After
    fun stop() {
        server?.stop()
    }

    // A test with push messages takes its own port, since the push clients of earlier tests still poll theirs.
    private fun start(mode: String? = null, port: Int = 8931, epg: String? = null): MainActivity {
        // Each test's copy lives in its own folder, so the server serves only what this test
        // wrote.
        val root = folder.newFolder()
        File("stubs/server/data").copyRecursively(root)
        // With no epg argument the copied epg.json is served unchanged.
        epg?.let { File(root, "portal/epg.json").writeText(it) }
        server = LocalServer(root, port).start()
        val context = RuntimeEnvironment.getApplication()
        // The settings come from the app's own dependency graph, so the activity reads the same
        // instance the test writes.
        val settings = ((context as BaseApplication).generatedComponent() as AppGraph).settings.get()
        settings.user = User("demo", "demo")
        // commit() writes synchronously, so the addresses are stored before the activity is built
        // and begins signing in.
        context.getSharedPreferences("settings", 0).edit()
            .putString("server_url", "http://127.0.0.1:$port/portal").putString("base_url", "http://127.0.0.1:$port/app")
            .putString("panel_url", "http://127.0.0.1:$port/panel").putString("dns_code", "demo")
            .putString("events_url", "http://127.0.0.1:$port/events/").commit()
        // Every "8917" in the config text becomes this test's port, and "mode" is set to the
        // argument; put with a null value removes the key, so the default start() leaves no mode.
        settings.saveConfig(JSONObject(File(root, "panel/config.json").readText().replace("8917", "$port")).put("mode", mode).toString())
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // setup() only creates and resumes the activity, while the sign-in still runs on other
        // threads.
        idle()
        return controller.get()
    }

    // Sign-in runs on IO threads; the main looper is idled until their results are delivered.
    private fun idle() = repeat(30) {
        // Thirty rounds of idling with a 50 ms sleep each give the IO threads about 1.5 seconds of
        // wall time to post their results.
        ShadowLooper.idleMainLooper()
        Thread.sleep(50)
    }

    /**
     * Whatever the main fragment holds in its content pane, or null before any row has been
     * opened.
     */
    private fun MainFragmentTV.content() = childFragmentManager.findFragmentById(R.id.content_container)

    // Goes down the menu from Home to a row and opens it, as a remote does.
    private fun openMenuRow(row: Int) {
        // Focus starts on the first row, so row presses move it to that row before OK opens it.
        repeat(row) { press(KeyEvent.KEYCODE_DPAD_DOWN) }
        press(KeyEvent.KEYCODE_DPAD_CENTER)
    }

    /**
     * The NavHost's child manager holds the current destination, so its first fragment is the
     * screen now shown.
     */
    private fun MainActivity.screen() =
        (supportFragmentManager.findFragmentById(R.id.nav_controller) as NavHostFragment).childFragmentManager.fragments.first()

    @Test
    fun validAccountReachesTheMenuAndAReminderShowsItsDialog() {
        val activity = start()
        val main = activity.screen() as MainFragmentTV
        val menu = main.childFragmentManager.fragments.filterIsInstance<MenuFragment>().single()
        // The menu's adapter must hold 14 rows once the sign-in has finished.
        assertEquals(14, (menu.requireView() as RecyclerView).adapter!!.itemCount)
        // The portal's sign-in went through the app's one client, which leaves a breadcrumb for each call.
        assertTrue(Bugsnag.getBreadcrumbs().any { it.message == "OkHttp call" && "/portal/" in it.metadata!!["url"].toString() })
        // The configuration's backdrop image shows behind the main screen.
        waitFor { (main.binding.backdrop.getChildAt(1) as ImageView).drawable }

        // The broadcast goes only to this package, and its start lies 150 000 ms, two and a half
        // minutes, ahead.
        activity.sendBroadcast(Intent("${activity.packageName}.reminder").setPackage(activity.packageName)
            .putExtra("id", 5).putExtra("title", "Morning News").putExtra("channelId", 1).putExtra("channelTitle", "News One")
            .putExtra("start", System.currentTimeMillis() + 150_000))
        // Delivers the broadcast so that its receiver can show the dialog.
        ShadowLooper.idleMainLooper()
        // single() fails if no dialog or more than one dialog is showing.
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single().dialog!!
        // With two and a half minutes left, the text says 2, so the minutes must be whole and
        // rounded down.
        assertEquals("Morning News is about to start in 2 minutes. Watch it on News One.",
            dialog.findViewById<TextView>(android.R.id.message).text)
    }

    @Test
    fun menuOpensSearchAndOptions() {
        val activity = start()
        val main = activity.screen() as MainFragmentTV
        val menu = main.childFragmentManager.fragments.filterIsInstance<MenuFragment>().single()
        // Item 1 opens Search in the content pane.
        menu.onMenuItemSelected(1)
        idle()
        val search = main.childFragmentManager.findFragmentById(R.id.content_container) as SearchFragment
        // The field takes focus before its text is set, as it would when the user is typing.
        search.requireView().findViewById<TextView>(R.id.txtSearch).apply { requestFocus() }.text = "News"
        idle()
        assertEquals("News One", search.adapter.snapshot().first()!!.name)
        // A new query's results replace the earlier query's, which are no longer observed.
        val newsResults = search.viewModel.results
        search.requireView().findViewById<TextView>(R.id.txtSearch).text = "World"
        idle()
        // The old LiveData must have lost every observer, so results of the "News" query can no
        // longer reach the list.
        assertFalse(newsResults.hasObservers())
        assertEquals("World News", search.adapter.snapshot().first()!!.name)
        // Insets without the keyboard: focus moves from the text to the catcher.
        activity.window.decorView.dispatchApplyWindowInsets(WindowInsets.Builder().build())
        assertTrue(((search.requireView() as ViewGroup).getChildAt(0) as SearchView).focusCatcher.isFocused)
        // Back on the menu, as a user is before picking Options.
        menu.requireView().requestFocus()
        // Item 11 opens Options.
        menu.onMenuItemSelected(11)
        idle()
        val options = main.childFragmentManager.findFragmentById(R.id.content_container) as OptionsFragment

        // Updating the playlist shows the sync's status and the loading view until it is done.
        (options.requireView() as RecyclerView).getChildAt(1).performClick()
        // Both the loading view and the toast must show right after the click, before the sync is
        // done.
        assertTrue(main.binding.loading.isVisible && ShadowToast.showedToast("Loading Data, Please wait.."))
        // waitFor retries until the block returns a non-null value, which takeIf gives only once
        // the success toast has shown and the loading view has gone.
        waitFor { (ShadowToast.getTextOfLatestToast() == "Data updated successfully" && !main.binding.loading.isVisible).takeIf { it } }
    }

    @Test
    fun automatedModeOpensTheSportsGuideFromLiveTvAndAnEventsDetails() {
        // The saved configuration carries "mode": "automated", so the Live TV row opens the sports
        // guide in place of the channels.
        val activity = start(mode = "automated")
        val main = activity.screen() as MainFragmentTV
        openMenuRow(2)
        val sports = waitFor { main.content() as? AutomatedFragment }
        // Waits until the first event is bound, so the key presses below land on a list item.
        waitFor { (sports.requireView() as RecyclerView).findViewHolderForAdapterPosition(0) }
        press(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER)
        val details = waitFor { activity.screen() as? DetailsFragment }
        // The details show the event's title, its channels and a Back button.
        assertEquals(listOf("City v United", "Sports One, World News", "Back"), texts(details.requireView()))
        // Back returns to the events, which keep the focus beside the menu over one live preview, however often it comes back.
        repeat(2) {
            press(KeyEvent.KEYCODE_BACK)
            waitFor { activity.screen() as? MainFragmentTV }
            press(KeyEvent.KEYCODE_DPAD_CENTER)
            waitFor<DetailsFragment> { activity.screen() as? DetailsFragment }
        }
        press(KeyEvent.KEYCODE_BACK)
        assertEquals(listOf("2026-12-15 20:00  City v United (League)"), texts(main.content()!!.requireView()))
        // After two rounds from the details and back, one preview fragment remains, so coming back
        // adds no second player.
        assertEquals(1, main.childFragmentManager.fragments.filterIsInstance<LivePlayerFragment>().size)
    }

    @Test
    fun aMoviePlaysByRemoteAndBackHidesItsControlsThenReturnsToItsDetails() {
        val main = start().screen() as MainFragmentTV
        openMenuRow(5)
        waitFor { (main.content() as? MoviesFragment)?.binding?.recyclerView?.getChildAt(0) }
        // Holding OK on a movie opens its details, where Play has the focus.
        press(KeyEvent.KEYCODE_DPAD_RIGHT)
        // Holding OK for 1000 ms is a long press, which opens the details and not the player.
        press(KeyEvent.KEYCODE_DPAD_CENTER, hold = 1000)
        waitFor { main.content() as? MovieDetailFragment }
        press(KeyEvent.KEYCODE_DPAD_CENTER)
        val player = waitFor { main.content() as? MoviePlayerFragment }
        // The extra idling checks that the player does not close itself once its stream has
        // started.
        idle()
        assertSame(player, main.content())
        // The first Back only hides the controls and leaves the player open.
        press(KeyEvent.KEYCODE_BACK)
        assertFalse(player.binding.controller.isControlsVisible)
        assertSame(player, main.content())
        press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(player.binding.controller.isControlsVisible)
        // Of the two Backs, one hides the controls shown by OK and the other leaves the player for
        // the details it came from.
        press(KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_BACK)
        assertTrue(main.content() is MovieDetailFragment)
    }

    @Test
    fun anEpisodePlaysByRemoteAndBackReturnsToTheEpisodes() {
        val main = start().screen() as MainFragmentTV
        openMenuRow(6)
        waitFor { (main.content() as? SeriesFragment)?.binding?.recyclerView?.getChildAt(0) }
        press(KeyEvent.KEYCODE_DPAD_RIGHT)
        press(KeyEvent.KEYCODE_DPAD_CENTER, hold = 1000)
        waitFor { (main.content() as? EpisodesFragment)?.binding?.recyclerView?.getChildAt(0) }
        // A long press on an episode plays it at once.
        press(KeyEvent.KEYCODE_DPAD_CENTER, hold = 1000)
        val player = waitFor { main.content() as? SeriesPlayerFragment }
        idle()
        assertSame(player, main.content())
        // As in the movie test, one Back hides the controls and the next leaves the player.
        press(KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_BACK)
        assertTrue(main.content() is EpisodesFragment)
    }

    @Test
    fun catchUpPlaysAProgrammePickedByRemoteAndBackReturnsToItsLists() {
        val now = System.currentTimeMillis()
        // Three programmes with ids 40 to 42, one on each of channels 1 to 3, each started two
        // minutes ago and ended one minute ago, so all of them lie in the past.
        val epg = (1..3).joinToString(",", "[", "]") { """{"id": ${39 + it}, "channel_id": $it, "title": "Past", "start": ${now - 120_000}, "end": ${now - 60_000}}""" }
        val activity = start(epg = epg)
        val main = activity.screen() as MainFragmentTV
        // Waits until the sync has stored programme 40, since the catch-up lists are built from
        // the stored guide.
        waitFor { ((activity.application as BaseApplication).generatedComponent() as AppGraph).playlistDao().get(40) }
        openMenuRow(4)
        // Waits until the list shows one row for each of the three channels.
        val catchup = waitFor { (main.content() as? CatchupFragment)?.takeIf { texts(it.requireView()).size == 3 } }
        // The channel's dialog takes the focus on today, whose programme is below it.
        press(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER)
        waitFor { activity.supportFragmentManager.fragments.filterIsInstance<CatchupDialog>().singleOrNull()?.takeIf { "Past" in texts(it.requireView()).last() } }
        press(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)
        waitFor { activity.screen() as? CatchupPlayerFragment }
        // Opening the player must also close the dialog, so no dialog stays over the playback.
        assertTrue(activity.supportFragmentManager.fragments.none { it is CatchupDialog })
        press(KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_BACK)
        waitFor { activity.screen() as? MainFragmentTV }
        press(KeyEvent.KEYCODE_DPAD_DOWN)
        // The same fragment instance is back in the pane, so the lists survive the trip to the
        // player.
        assertSame(catchup, main.content())
        assertTrue(texts(catchup.requireView()).containsAll(listOf("News One", "World News", "Sports One", "Past")))
    }

    @Test
    fun aMessagePublishedOnTheAppsTopicShowsItsDialog() {
        // A port of its own, apart from the 8931 of start()'s default.
        val activity = start(port = 8936)
        // The path ends in the package name, the topic the app listens on.
        val publish = URL("http://127.0.0.1:8936/app/push/${activity.packageName}").openConnection() as HttpURLConnection
        publish.doOutput = true
        publish.outputStream.use { it.write("""{"title": "Notice", "message": "New channels tonight"}""".toByteArray()) }
        // A 200 means the server accepted the message before the test waits for the dialog.
        assertEquals(200, publish.responseCode)
        // firstOrNull keeps waitFor retrying until the message has been polled and its dialog
        // shown.
        val dialog = waitFor { activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().firstOrNull()?.dialog }
        assertEquals("New channels tonight", dialog.findViewById<TextView>(android.R.id.message).text)
        // The listener goes with the activity, so a later message reaches no destroyed screen.
        controller.pause().stop().destroy()
        // A message after destroy; if a listener still held the destroyed activity, showing a
        // dialog from it would fail while the looper runs below.
        activity.pushNotificationService.onMessage(PushMessage(activity.packageName, "Notice", "Later"))
        ShadowLooper.idleMainLooper()
    }
}
