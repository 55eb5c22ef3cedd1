package com.welbera.androidiptv.app.main

import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.di.AppGraph
import app.di.BaseApplication
import app.nav.home.MenuFragment
import app.search.SearchFragment
import com.welbera.androidiptv.R
import com.welbera.androidiptv.auth.AuthFragment
import com.welbera.androidiptv.login.LoginFragment
import com.welbera.androidiptv.main.MainFragmentTV
import com.welbera.androidiptv.waitFor
import com.welbera.dataprovider.models.User
import java.io.File
import options.OptionsFragment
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
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import server.LocalServer

// Signs in against the local stand-in server (on its own port) and checks the screens MainActivity shows.
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val folder = TemporaryFolder()

    private var server: LocalServer? = null

    @After
    fun stop() {
        server?.stop()
    }

    private fun start(accountStatus: String): MainActivity {
        val root = folder.newFolder()
        File("stubs/server/data").copyRecursively(root)
        File(root, "portal/auth.json").writeText("""{"user_info": {"auth": 1, "status": "$accountStatus"}}""")
        server = LocalServer(root, 8931).start()
        val context = RuntimeEnvironment.getApplication()
        val settings = ((context as BaseApplication).generatedComponent() as AppGraph).settings.get()
        settings.user = User("demo", "demo")
        context.getSharedPreferences("settings", 0).edit()
            .putString("server_url", "http://127.0.0.1:8931/portal").putString("base_url", "http://127.0.0.1:8931/app").commit()
        settings.saveConfig(File(root, "panel/config.json").readText().replace("8917", "8931"))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        return activity
    }

    // Sign-in runs on IO threads; the main looper is idled until their results are delivered.
    private fun idle() = repeat(30) {
        ShadowLooper.idleMainLooper()
        Thread.sleep(50)
    }

    private fun MainActivity.screen() =
        (supportFragmentManager.findFragmentById(R.id.nav_controller) as NavHostFragment).childFragmentManager.fragments.first()

    @Test
    fun validAccountReachesTheMenuAndAReminderShowsItsDialog() {
        val activity = start("Active")
        val main = activity.screen() as MainFragmentTV
        val menu = main.childFragmentManager.fragments.filterIsInstance<MenuFragment>().single()
        assertEquals(14, (menu.requireView() as RecyclerView).adapter!!.itemCount)
        // The configuration's backdrop image shows behind the main screen.
        waitFor { (main.binding.backdrop.getChildAt(1) as ImageView).drawable }

        activity.sendBroadcast(Intent("${activity.packageName}.reminder").setPackage(activity.packageName)
            .putExtra("id", 5).putExtra("title", "Morning News").putExtra("channelId", 1).putExtra("channelTitle", "News One")
            .putExtra("start", System.currentTimeMillis() + 150_000))
        ShadowLooper.idleMainLooper()
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single().dialog!!
        assertEquals("Morning News is about to start in 2 minutes. Watch it on News One.",
            dialog.findViewById<TextView>(android.R.id.message).text)
    }

    @Test
    fun menuOpensSearchAndOptions() {
        val main = start("Active").screen() as MainFragmentTV
        val menu = main.childFragmentManager.fragments.filterIsInstance<MenuFragment>().single()
        menu.onMenuItemSelected(1)
        idle()
        val search = main.childFragmentManager.findFragmentById(R.id.content_container) as SearchFragment
        search.requireView().findViewById<TextView>(R.id.txtSearch).text = "News"
        idle()
        assertEquals("News One", search.adapter.snapshot().first()!!.name)
        menu.onMenuItemSelected(11)
        idle()
        val options = main.childFragmentManager.findFragmentById(R.id.content_container) as OptionsFragment

        // Updating the playlist shows the sync's status and the loading view until it is done.
        (options.requireView() as RecyclerView).getChildAt(1).performClick()
        assertTrue(main.binding.loading.isVisible && ShadowToast.showedToast("Loading Data, Please wait.."))
        waitFor { (ShadowToast.getTextOfLatestToast() == "Data updated successfully" && !main.binding.loading.isVisible).takeIf { it } }
    }

    @Test
    fun expiredAccountStaysOnTheErrorAndLoginShowsTheQrCode() {
        val activity = start("Expired")
        val auth = activity.screen() as AuthFragment
        val dialog = auth.childFragmentManager.fragments.filterIsInstance<DialogFragment>().single().dialog as AlertDialog
        assertEquals("Your account is expired. Please renew your subscription or try again",
            dialog.findViewById<TextView>(android.R.id.message)!!.text)

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(activity.screen() is AuthFragment)

        val again = auth.childFragmentManager.fragments.filterIsInstance<DialogFragment>().last().dialog as AlertDialog
        again.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        val login = activity.screen() as LoginFragment
        assertTrue(login.binding.imgQRCode.drawable is BitmapDrawable)
        assertEquals("Scan to set up your account", login.binding.txtCode.text)
    }
}
