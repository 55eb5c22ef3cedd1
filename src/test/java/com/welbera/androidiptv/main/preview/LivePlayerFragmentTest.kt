package com.welbera.androidiptv.main.preview

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.commitNow
import androidx.lifecycle.lifecycleScope
import app.preview.controller.SeekByPercentAction
import app.di.AppGraph
import app.settings.HiltComponentActivity
import app.ui.UiFragment
import com.bugsnag.android.Bugsnag
import com.bugsnag.android.Configuration
import com.welbera.androidiptv.main.preview.controller.LiveControllerFragment
import com.welbera.androidiptv.R
import com.welbera.dataprovider.models.Channel
import com.welbera.dataprovider.models.Program
import com.welbera.dataprovider.models.Server
import com.welbera.dataprovider.models.User
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.internal.GeneratedComponentManager
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import kotlinx.coroutines.launch

class TestApp : Application(), GeneratedComponentManager<Any> {
    val graph by lazy { AppGraph(ApplicationContextModule(this)) }

    // The main view model reports to Bugsnag; with no release stage enabled nothing is sent.
    override fun onCreate() {
        super.onCreate()
        Bugsnag.start(this, Configuration("0".repeat(32)).apply { enabledReleaseStages = emptySet(); autoTrackSessions = false })
    }

    override fun generatedComponent(): Any = graph
}

class HostActivity : HiltComponentActivity() {
    override fun inject() {}
}

// Hosts the live player and its controls as children, as the main screen does.
class HostFragment : UiFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(requireContext()).apply { id = View.generateViewId() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        childFragmentManager.commitNow { add(view.id, LivePlayerFragment()); add(view.id, LiveControllerFragment()) }
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class LivePlayerFragmentTest {
    private fun idleUntil(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun playsTogglesZapsAndSeeksInCatchup() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val graph = (activity.application as TestApp).graph
        graph.settings.get().user = User("demo", "secret")
        graph.settings.get().server = Server("http://127.0.0.1:8000")
        val channels = (1..3).map { Channel(it, "Channel $it", categoryId = 7, catchupDays = 3) }
        graph.database.get().liveDao().replaceAll(channels) {
            put("id", it.id); put("name", it.name); put("category_id", it.categoryId); put("extra", it.catchupDays)
        }
        val now = System.currentTimeMillis()
        val program = Program(40, 2, "News", null, now - 3_600_000, now - 1_800_000)
        graph.playlistDao().replaceForChannel(2, listOf(program))
        val host = HostFragment()
        activity.supportFragmentManager.commitNow { add(android.R.id.content, host) }
        val live = host.childFragmentManager.fragments.filterIsInstance<LivePlayerFragment>().single()
        val controls = host.childFragmentManager.fragments.filterIsInstance<LiveControllerFragment>().single().requireView()
        val player = live.mediaPlayer
        fun playing(id: Int) = player.isPlaying && player.url == "http://127.0.0.1:8000/live/demo/secret/$id.ts"

        live.controlsViewModel.currentChannel.value = channels[1]
        idleUntil { playing(2) }
        live.togglePlayback()
        assertFalse(player.isPlaying)
        live.binding.videoView.performClick()
        assertTrue(player.isPlaying)

        // The guide's path loads the channel's category as the playlist.
        live.playerViewModel.loadChannel(7, channels[1], -1)
        idleUntil { live.playerViewModel.playback.state.value.playlist?.items?.size == 3 }
        controls.findViewById<View>(R.id.btnNext).performClick()
        idleUntil { playing(3) }
        controls.findViewById<View>(R.id.btnPrevious).performClick()
        idleUntil { playing(2) }

        // A past program in the controls' list plays as catch-up; seeking to 50% goes halfway into it.
        val list = controls.findViewById<LinearLayout>(R.id.programList)
        idleUntil { list.childCount == 1 }
        list.getChildAt(0).performClick()
        idleUntil { live.playerViewModel.playback.state.value.isCatchup }
        assertTrue(player.url!!.contains("/timeshift/demo/secret/30/"))
        live.lifecycleScope.launch { SeekByPercentAction(live.controlsViewModel, 50).invoke() }
        idleUntil { player.currentPosition >= program.start + program.duration / 2 }
    }
}
