package com.welbera.androidiptv.main.preview

import com.welbera.androidiptv.waitFor
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.channels.ChannelsFragment
import app.di.AppGraph
import app.di.BaseApplication
import app.nav.home.MenuFragment
import app.preview.controller.SeekByPercentAction
import app.repository.PlaylistSyncRepo
import com.welbera.androidiptv.R
import com.welbera.androidiptv.app.main.MainActivity
import com.welbera.androidiptv.main.MainFragmentTV
import com.welbera.androidiptv.main.PlayerMode
import com.welbera.androidiptv.main.preview.controller.LiveControllerFragment
import com.welbera.dataprovider.models.User
import dev.sajidali.onplayer.core.Player
import java.util.concurrent.TimeUnit
import java.io.File
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

// The live player as the main screen hosts it, on the stand-in server's channels.
@RunWith(RobolectricTestRunner::class)
class LivePlayerFragmentTest {
    @get:Rule
    val folder = TemporaryFolder()

    private lateinit var server: LocalServer

    @After
    fun stop() = server.stop()

    @Test
    fun playsTogglesZapsAndSeeksInCatchup() {
        val app = RuntimeEnvironment.getApplication()
        val graph = (app as BaseApplication).generatedComponent() as AppGraph
        val settings = graph.settings.get()
        // The stand-in's EPG, on a copy of its data, holds two past programmes of News One, the first ended half an hour ago.
        val now = System.currentTimeMillis()
        val root = folder.newFolder().also { File("stubs/server/data").copyRecursively(it) }
        File(root, "portal/epg.json").writeText("""[{"id": 40, "channel_id": 1, "title": "News", "start": ${now - 3_600_000}, "end": ${now - 1_800_000}},
            {"id": 42, "channel_id": 1, "title": "Weather", "start": ${now - 1_800_000}, "end": ${now - 1_200_000}},
            {"id": 41, "channel_id": 2, "title": "Now", "start": ${now - 600_000}, "end": ${now + 600_000}}]""")
        server = LocalServer(root, 8932).start()
        graph.database.get().historyDao().addHistory("live", 2)
        settings.user = User("demo", "demo")
        app.getSharedPreferences("settings", 0).edit().putBoolean("auto_play_last_channel", true).putBoolean("go_to_full_screen", true)
            .putString("server_url", "http://127.0.0.1:8932/portal").putString("base_url", "http://127.0.0.1:8932/app")
            .putString("panel_url", "http://127.0.0.1:8932/panel").putString("dns_code", "demo").commit()
        // A returning user's channels are stored from an earlier sync.
        runBlocking { PlaylistSyncRepo(settings, graph.apiClient.get(), graph.database.get()).sync() }
        settings.saveConfig(File("stubs/server/data/panel/config.json").readText())
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        val main = waitFor {
            (activity.supportFragmentManager.findFragmentById(R.id.nav_controller) as NavHostFragment)
                .childFragmentManager.fragments.firstOrNull() as? MainFragmentTV
        }
        waitFor { graph.playlistDao().get(40) }
        val live = waitFor { main.childFragmentManager.fragments.filterIsInstance<LivePlayerFragment>().singleOrNull() }
        val controls = main.childFragmentManager.fragments.filterIsInstance<LiveControllerFragment>().single().requireView()
        val player = live.mediaPlayer
        fun playing(id: Int) = player.isPlaying && player.url!!.endsWith("/live/demo/demo/$id.ts")
        fun key(code: Int) = live.binding.root.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code))

        // The settings ask for the channel watched last at start, and for full screen, where the controls show it.
        waitFor { playing(2).takeIf { it } }
        assertEquals(PlayerMode.FULLSCREEN, live.playerViewModel.playerMode.value)
        waitFor { controls.findViewById<View>(R.id.controls).takeIf { it.isVisible } }
        // Once they have hidden, touching the video shows them again.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS)
        assertFalse(controls.findViewById<View>(R.id.controls).isVisible)
        live.binding.videoView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        waitFor { controls.findViewById<View>(R.id.controls).takeIf { it.isVisible } }

        // A channel picked in Live TV's list plays with its category (News One, World News) as the playlist.
        main.childFragmentManager.fragments.filterIsInstance<MenuFragment>().single().onMenuItemSelected(2)
        val channels = waitFor { main.childFragmentManager.findFragmentById(R.id.content_container) as? ChannelsFragment }
        waitFor { (channels.view as RecyclerView?)?.findViewHolderForAdapterPosition(0) }.itemView.performClick()
        waitFor { playing(1).takeIf { it } }
        live.togglePlayback()
        assertFalse(player.isPlaying)
        assertTrue(live.controlsViewModel.uiState.value.isMuted)
        live.binding.videoView.performClick()
        assertTrue(player.isPlaying)
        assertFalse(live.controlsViewModel.uiState.value.isMuted)
        controls.findViewById<View>(R.id.btnNext).performClick()
        waitFor { playing(2).takeIf { it } }
        key(KeyEvent.KEYCODE_CHANNEL_DOWN)
        waitFor { playing(1).takeIf { it } }

        // Stopped with the app, and not released, the channel plays again when it resumes.
        controller.pause().stop()
        assertEquals(Player.State.STOPPED, player.state.value)
        controller.start().resume()
        waitFor { playing(1).takeIf { it } }

        // A past programme in the controls' list plays as catch-up; seeking to 50% goes halfway into it.
        val list = controls.findViewById<LinearLayout>(R.id.programList)
        waitFor { (list.getChildAt(0) as TextView?)?.takeIf { it.text == "News" } }.performClick()
        val program = waitFor { live.playerViewModel.playback.state.value.takeIf { it.isCatchup }?.catchupProgram }
        assertTrue(player.url!!.contains("/timeshift/demo/demo/"))
        live.lifecycleScope.launch { SeekByPercentAction(live.controlsViewModel, 50).invoke() }
        waitFor { (player.currentPosition >= program.start + program.duration / 2).takeIf { it } }
        // Paused and played again, it goes on from there.
        live.togglePlayback()
        live.togglePlayback()
        assertTrue(player.isPlaying && player.currentPosition >= program.start + program.duration / 2)
        key(KeyEvent.KEYCODE_MEDIA_FAST_FORWARD)
        waitFor { (player.currentPosition in 10_000L until program.duration / 2).takeIf { it } }
        // A second programme picked in catch-up plays in its place.
        (list.getChildAt(1) as TextView).performClick()
        waitFor { (player.isPlaying && player.url!!.contains("/timeshift/demo/demo/10/")).takeIf { it } }

        // Back on a live channel the controls show the programme on air, 10 of its 20 minutes gone; rewinding catches up on it.
        controls.findViewById<View>(R.id.btnNext).performClick()
        waitFor { playing(2).takeIf { it } }
        val bar = controls.findViewById<SeekBar>(R.id.progress)
        waitFor { (controls.findViewById<TextView>(R.id.txtProgram).text == "Now" && bar.max == 1200 && bar.progress >= 600).takeIf { it } }
        key(KeyEvent.KEYCODE_MEDIA_REWIND)
        waitFor { live.playerViewModel.playback.state.value.takeIf { it.isCatchup }?.catchupProgram?.takeIf { it.title == "Now" } }

        // An error shows over the panel's notice until retry plays again.
        val message = controls.findViewById<TextView>(R.id.txtMessage)
        settings.user = null
        controls.findViewById<View>(R.id.btnNext).performClick()
        waitFor { message.text.takeIf { it == "No stream URL" } }
        settings.saveConfig(File("stubs/server/data/panel/config.json").readText().replace("\"notice\": null", "\"notice\": \"Welcome\""))
        waitFor { live.controlsViewModel.uiState.value.takeIf { it.message == "Welcome" } }
        assertEquals("No stream URL", message.text)
        settings.user = User("demo", "demo")
        controls.findViewById<View>(R.id.btnRetry).performClick()
        waitFor { (playing(1) && message.text == "Welcome").takeIf { it } }
    }
}
