/*
 * Drives the app's start in Robolectric against a LocalServer that serves the stub data. It covers
 * four paths: the launcher path from StartActivity into MainActivity and through sign-in, a
 * configuration download that fails, a saved config in maintenance, and the boot broadcast. Each
 * step uses waitFor, which runs the main looper until its lambda gives a non-null value. Boolean
 * checks therefore use takeIf { it }, so false means waiting longer. Settings are written to the
 * "settings" shared preferences before an activity is built, so they are in place when it starts.
 */
package com.welbera.androidiptv.start

import com.welbera.androidiptv.waitFor
import com.welbera.androidiptv.texts
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import app.di.AppGraph
import app.di.BaseApplication
import app.util.DateFormatter
import com.welbera.androidiptv.R
import com.welbera.androidiptv.app.main.MainActivity
import com.welbera.androidiptv.main.MainFragmentTV
import com.welbera.androidiptv.main.preview.LivePlayerFragment
import db.AppDatabase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import server.LocalServer
import java.io.File

/** Starts the app as the launcher does, with the stand-in server serving its data, signs in, and prints what it shows. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    /**
     * JUnit builds a new instance for each test, so each test starts its own server here, and
     * stopServer stops it afterwards.
     */
    private val server = LocalServer(File("stubs/server/data")).start()

    @After
    fun stopServer() = server.stop()

    @Test
    fun startDownloadsTheConfigurationAndOpensTheMainScreen() {
        val app = RuntimeEnvironment.getApplication()
        // The stored default server is not where the DNS code's portal is.
        app.getSharedPreferences("settings", 0).edit().putString("server_url", "http://127.0.0.1:8917/none").commit()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val start = Robolectric.buildActivity(StartActivity::class.java, launch).setup().get()
        // nextStartedActivity stays null until StartActivity has started its successor, so waitFor
        // keeps idling the looper until then.
        val next = waitFor { shadowOf(app).nextStartedActivity }
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertTrue(start.isFinishing)

        // MainActivity is built with the very intent StartActivity sent, so it gets the same
        // extras and flags.
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        // Waits for a showing alert whose visible texts include the title, then checks that it is
        // the only dialog showing, so each earlier error dialog must have closed.
        fun dialog(title: String) =
            waitFor { (ShadowDialog.getLatestDialog() as AlertDialog?)?.takeIf { it.isShowing && title in texts(it.window!!.decorView) } }
                .also { assertEquals(1, ShadowDialog.getShownDialogs().count { it.isShowing }) }
        // Answers an error dialog with its negative button, then fills in and submits the form;
        // the form is awaited because it appears only after the click.
        fun signIn(error: AlertDialog, code: String, username: String, password: String) {
            error.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
            waitFor { main.findViewById<EditText>(R.id.txtDnsCode) }.setText(code)
            main.findViewById<EditText>(R.id.txtUsername).setText(username)
            main.findViewById<EditText>(R.id.txtPassword).setText(password)
            main.findViewById<View>(R.id.btnLogin).performClick()
        }
        // A fresh install has no DNS code; Retry asks again, Login opens the form beside the config's QR code.
        dialog("Invalid DNS Code").getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Each call answers the dialog the previous attempt raised: an unknown code, then a wrong
        // password, then a lapsed account, before the demo account gets through.
        signIn(dialog("Invalid DNS Code"), "nowhere", "demo", "demo")
        // By now the QR code beside the form has been drawn as a bitmap.
        assertTrue(main.findViewById<ImageView>(R.id.imgQRCode).drawable is BitmapDrawable)
        signIn(dialog("Invalid DNS Code"), "demo", "demo", "wrong")
        signIn(dialog("Invalid Login"), "demo", "lapsed", "lapsed")
        signIn(dialog("Account Expired"), "demo", "demo", "demo")

        // takeIf gives null until "Live TV" is among the visible texts, so waitFor goes on until
        // the main screen shows it.
        val shown = waitFor { texts(main.window.decorView).takeIf { "Live TV" in it } }
        println("Screen: " + shown.joinToString(" | "))
        // After the last sign-in, no error dialog may still be showing.
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing })
        val home = (main.supportFragmentManager.findFragmentById(R.id.nav_controller) as NavHostFragment).childFragmentManager.fragments.single() as MainFragmentTV
        // channel(1) is a suspend call run blocking inside waitFor, which retries while it returns
        // null.
        home.playerViewModel.loadChannel(1, waitFor { runBlocking { home.viewModel.channel(1) } }, -1)
        // Passes only once the toast has been shown and the playlist row with id 1 is in the
        // database.
        waitFor { (ShadowToast.showedToast("Data updated successfully") && AppDatabase.get(app).playlistDao().get(1) != null).takeIf { it } }
        val player = waitFor { home.childFragmentManager.fragments.filterIsInstance<LivePlayerFragment>().singleOrNull() }.mediaPlayer
        // The live URL ends with the user's name, password and channel id.
        waitFor { (player.isPlaying && player.url!!.endsWith("/live/demo/demo/1.ts")).takeIf { it } }
    }

    @Test
    fun failedDownloadOffersRetryAndExit() {
        // A panel that serves nothing: each download fails.
        val app = RuntimeEnvironment.getApplication()
        // Only the panel URL is changed, to a path the server has no data for.
        app.getSharedPreferences("settings", 0).edit().putString("panel_url", "http://127.0.0.1:8917/none").commit()
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        // No launch intent is given; the activity is built directly and shows its error as an
        // AlertDialog.
        val dialog = waitFor { ShadowDialog.getLatestDialog() as AlertDialog? }
        assertEquals("Configuration file couldn't be downloaded", dialog.findViewById<TextView>(android.R.id.message)!!.text)

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Retry must raise a new dialog, which is told apart from the first by identity rather
        // than equality.
        val again = waitFor { (ShadowDialog.getLatestDialog() as AlertDialog?)?.takeIf { it !== dialog } }
        again.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // The negative button on the second dialog finishes StartActivity; takeIf turns false into
        // null, so waitFor keeps waiting.
        assertTrue(waitFor { start.isFinishing.takeIf { it } })
    }

    @Test
    fun maintenanceShowsItsMessageAndTheTimeLeftInsteadOfSignIn() {
        val app = RuntimeEnvironment.getApplication()
        // The end time is moved an hour ahead and formatted to replace the config's fixed end, so
        // the countdown reads about one hour.
        val ends = DateFormatter.format(System.currentTimeMillis() + 3_600_000, "yyyy-MM-dd HH:mm:ss")
        ((app as BaseApplication).generatedComponent() as AppGraph).settings.get().saveConfig(
            File("stubs/server/data/panel/config.json").readText().replace("disabled", "enabled").replace("2026-12-15 06:00:00", ends))
        // MainActivity is built without going through StartActivity, using the config saved above.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val shown = waitFor { texts(main.window.decorView).takeIf { "Scheduled maintenance" in it } }
        // Either text passes because a second may tick before the screen is read; shown is printed
        // if the check fails.
        assertTrue(shown.toString(), shown.any { it == "Ends in 1h 00m 00s" || it.startsWith("Ends in 59m") })
    }

    @Test
    fun bootOpensTheAppOnlyWithAutoStartOn() {
        val app = RuntimeEnvironment.getApplication()
        // Without auto_start, the boot broadcast must start nothing; idling the looper delivers it
        // first.
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        ShadowLooper.idleMainLooper()
        assertNull(shadowOf(app).nextStartedActivity)

        // With auto_start on, the same broadcast opens StartActivity, not MainActivity.
        app.getSharedPreferences("settings", 0).edit().putBoolean("auto_start", true).commit()
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        ShadowLooper.idleMainLooper()
        assertEquals(StartActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
