/*
 * End-to-end Robolectric tests of menu screens against a LocalServer. The server runs on a copy of
 * the data in a temporary folder, so the themes file can be rewritten for this port without
 * touching the shared files. Each test must call start() after any database seeding. start()
 * stores the user, URLs and panel config and then builds MainActivity. Helpers open a screen by
 * menu position, wait for the fragment in the content container, click a row by its shown text and
 * wait for a child dialog.
 */
package app.screens

import com.welbera.androidiptv.waitFor
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.account.AccountFragment
import app.details.MovieDetailFragment
import app.di.AppGraph
import app.di.BaseApplication
import app.favorites.FavoritesFragment
import app.messages.MessageListFragment
import app.nav.home.MenuFragment
import app.settings.SettingsFragment
import app.speedtest.SpeedTestDialog
import app.speedtest.SpeedTestViewModel
import androidx.lifecycle.ViewModelProvider
import utils.roundTo
import app.themes.ThemeFragment
import com.welbera.androidiptv.R
import com.welbera.androidiptv.app.main.MainActivity
import com.welbera.androidiptv.main.MainFragmentTV
import com.welbera.androidiptv.main.PlayerMode
import com.welbera.androidiptv.start.StartActivity
import com.welbera.dataprovider.models.User
import db.AppDatabase
import db.UserDataDao
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.LocalServer

/** The favourites, account, settings, messages and themes screens, opened from the signed-in app's menu. */
@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    @get:Rule
    val folder = TemporaryFolder()

    private val app = RuntimeEnvironment.getApplication()
    /**
     * The store comes from the app's generated graph, the same one the activity reads.
     */
    private val settings = ((app as BaseApplication).generatedComponent() as AppGraph).settings.get()
    private lateinit var server: LocalServer
    private lateinit var activity: MainActivity
    private lateinit var main: MainFragmentTV

    @After
    fun stop() = server.stop()

    private fun start() {
        val root = folder.newFolder()
        File("stubs/server/data").copyRecursively(root)
        // Rewrites every 8917 in themes.json to 8934, this server's port.
        File(root, "app/themes.json").apply { writeText(readText().replace("8917", "8934")) }
        server = LocalServer(root, 8934).start()
        settings.user = User("demo", "demo")
        app.getSharedPreferences("settings", 0).edit()
            .putString("server_url", "http://127.0.0.1:8934/portal").putString("base_url", "http://127.0.0.1:8934/app")
            .putString("panel_url", "http://127.0.0.1:8934/panel").putString("dns_code", "demo")
            .putString("speed_test_url", "http://127.0.0.1:8934/speedtest").commit()
        settings.saveConfig(File(root, "panel/config.json").readText())
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main = waitFor {
            (activity.supportFragmentManager.findFragmentById(R.id.nav_controller) as NavHostFragment)
                .childFragmentManager.fragments.firstOrNull() as? MainFragmentTV
        }
    }

    /**
     * reified T lets shown() check the fragment type at runtime.
     */
    private inline fun <reified T : Fragment> open(position: Int): T {
        waitFor { main.childFragmentManager.fragments.filterIsInstance<MenuFragment>().firstOrNull() }.onMenuItemSelected(position)
        return shown()
    }

    private inline fun <reified T : Fragment> shown() =
        waitFor { (main.childFragmentManager.findFragmentById(R.id.content_container) as? T)?.takeIf { it.view != null } }

    // Clicks the row showing text, as a user would.
    private fun click(root: View, text: String) = waitFor {
        // From each view with the exact text, walks up the parents to the first one with a click
        // listener, since the listener may sit on the row rather than on the text.
        find(root, text).firstNotNullOfOrNull { v -> generateSequence(v) { it.parent as? View }.firstOrNull { it.hasOnClickListeners() } }
    }.performClick()

    /**
     * Matches the whole text exactly; groups are searched depth first, and other views give
     * nothing.
     */
    private fun find(view: View, text: String): List<View> = when (view) {
        is TextView -> listOf(view).filter { it.text.toString() == text }
        is ViewGroup -> (0 until view.childCount).flatMap { find(view.getChildAt(it), text) }
        else -> emptyList()
    }

    /**
     * Waits until the first DialogFragment child exists and has made its Dialog.
     */
    private fun Fragment.dialog() = waitFor { childFragmentManager.fragments.filterIsInstance<DialogFragment>().firstOrNull()?.dialog }

    @Test
    fun favouritesOpenAMovieAndPlayAChannelThenLogoutRestartsTheApp() {
        // The favourites are stored before start(), so they are there when the screens load.
        UserDataDao(AppDatabase.get(app)).addFavorite("live", 1)
        UserDataDao(AppDatabase.get(app)).addFavorite("movie", 101)
        start()
        // The favourites list shows what the first sync has stored.
        waitFor { AppDatabase.get(app).takeIf { it.movieDao.get(101) != null && it.liveDao().get(1) != null } }
        click(open<FavoritesFragment>(8).requireView(), "The Long Road")
        shown<MovieDetailFragment>()
        // Back returns to the list, which does not open the movie again.
        main.childFragmentManager.popBackStackImmediate()
        val favourites = shown<FavoritesFragment>()
        // The first click makes News One the current channel; the second click on the same row
        // switches the player to fullscreen.
        click(favourites.requireView(), "News One")
        waitFor { favourites.viewModel.currentChannel.value }
        click(favourites.requireView(), "News One")
        assertEquals(PlayerMode.FULLSCREEN, favourites.playerViewModel.playerMode.value)

        // Position 10 opens the account screen; after Logout the user is cleared, the activity
        // finishes and StartActivity is started.
        click(open<AccountFragment>(10).requireView(), "Logout")
        assertTrue(activity.isFinishing)
        assertEquals(null, settings.user)
        assertEquals(StartActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun settingsSavePlaybackChoicesOpenAMessageAndApplyATheme() {
        start()
        val settingsScreen = open<SettingsFragment>(12)
        click(settingsScreen.requireView(), "Playback Settings")
        val playback = settingsScreen.dialog() as AlertDialog
        // Clicks the third item of the playback choices; the check below expects go_to_full_screen
        // to become true.
        playback.listView.performItemClick(null, 2, 2)
        playback.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // waitFor retries, because the preference may be written after the dialog closes.
        assertEquals(true, waitFor { settings.preferences.preference("go_to_full_screen").get(Boolean::class) })

        // The speed test shows the download rate in megabits per second, 8 to each megabyte.
        click(settingsScreen.requireView(), "Speed Test")
        val speed = waitFor { settingsScreen.childFragmentManager.fragments.filterIsInstance<SpeedTestDialog>().firstOrNull() }
        // ViewModelProvider on the dialog returns its existing view model, so this is the result
        // the dialog shows.
        val download = waitFor { ViewModelProvider(speed)[SpeedTestViewModel::class.java].download.value?.takeIf { it.state == SpeedTestViewModel.State.COMPLETED } }
        // Bytes times 8 over 1 048 576, rounded to 2 places; for example, 2 621 440 bytes gives
        // 20.0 Mb/s.
        waitFor { find(speed.requireView(), "Download Speed\n${roundTo(2, download.bytes * 8 / 1048576)} Mb/s").firstOrNull() }
        speed.dismissNow()

        click(settingsScreen.requireView(), "Messages")
        val messages = shown<MessageListFragment>()
        click(messages.requireView(), "Welcome")
        // The message text is read from the dialog's standard message view.
        assertEquals("Your subscription is active.", messages.dialog().findViewById<TextView>(android.R.id.message)!!.text)

        // Back returns from the messages list to the settings screen.
        main.childFragmentManager.popBackStackImmediate()
        click(shown<SettingsFragment>().requireView(), "Themes")
        val themes = shown<ThemeFragment>()
        click(themes.requireView(), "Light")
        val preview = themes.dialog()
        // The wait ends when the preview's window shows the theme's name.
        waitFor { find(preview.window!!.decorView, "Light").firstOrNull() }
        preview.findViewById<View>(R.id.apply).performClick()
        assertTrue(settings.preferences.preference("selected_theme").get(String::class)!!.contains("Light"))
        // The app starts again in the theme's light style.
        val restart = Robolectric.buildActivity(StartActivity::class.java, shadowOf(app).nextStartedActivity).create().get()
        val background = restart.theme.obtainStyledAttributes(intArrayOf(android.R.attr.colorBackground)).getColor(0, 0)
        // The restarted theme's colorBackground must equal AppCompat's light background colour.
        assertEquals(restart.getColor(androidx.appcompat.R.color.background_material_light), background)
    }
}
