package com.welbera.androidiptv.app.main

import android.content.Intent
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.di.AppGraph
import app.di.BaseApplication
import app.nav.home.MenuFragment
import app.search.SearchFragment
import com.welbera.androidiptv.R
import com.welbera.androidiptv.main.MainFragmentTV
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

    private fun start(): MainActivity {
        val root = folder.newFolder()
        File("stubs/server/data").copyRecursively(root)
        server = LocalServer(root, 8931).start()
        val context = RuntimeEnvironment.getApplication()
        val settings = ((context as BaseApplication).generatedComponent() as AppGraph).settings.get()
        settings.user = User("demo", "demo")
        context.getSharedPreferences("settings", 0).edit()
            .putString("server_url", "http://127.0.0.1:8931/portal").putString("base_url", "http://127.0.0.1:8931/app")
            .putString("panel_url", "http://127.0.0.1:8931/panel").putString("dns_code", "demo").commit()
        settings.saveConfig(File(root, "panel/config.json").readText())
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
        val activity = start()
        val main = activity.screen() as MainFragmentTV
        val menu = main.childFragmentManager.fragments.filterIsInstance<MenuFragment>().single()
        assertEquals(14, (menu.requireView() as RecyclerView).adapter!!.itemCount)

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
        val main = start().screen() as MainFragmentTV
        val menu = main.childFragmentManager.fragments.filterIsInstance<MenuFragment>().single()
        menu.onMenuItemSelected(1)
        idle()
        val search = main.childFragmentManager.findFragmentById(R.id.content_container) as SearchFragment
        search.requireView().findViewById<TextView>(R.id.txtSearch).text = "News"
        idle()
        assertEquals("News One", search.adapter.snapshot().first()!!.name)
        menu.onMenuItemSelected(11)
        idle()
        assertTrue(main.childFragmentManager.findFragmentById(R.id.content_container) is OptionsFragment)
    }
}
