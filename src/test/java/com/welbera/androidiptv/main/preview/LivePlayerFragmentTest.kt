package com.welbera.androidiptv.main.preview

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.commitNow
import app.di.AppGraph
import app.settings.HiltComponentActivity
import app.ui.UiFragment
import com.bugsnag.android.Bugsnag
import com.bugsnag.android.Configuration
import com.welbera.androidiptv.main.preview.controller.LiveControllerFragment
import com.welbera.dataprovider.models.Channel
import com.welbera.dataprovider.models.Server
import com.welbera.dataprovider.models.User
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.internal.GeneratedComponentManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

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
    @Test
    fun playsTheSelectedChannelAndTogglesIt() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val graph = (activity.application as TestApp).graph
        graph.settings.get().user = User("demo", "secret")
        graph.settings.get().server = Server("http://127.0.0.1:8000")
        val host = HostFragment()
        activity.supportFragmentManager.commitNow { add(android.R.id.content, host) }
        val live = host.childFragmentManager.fragments.filterIsInstance<LivePlayerFragment>().single()

        live.controlsViewModel.currentChannel.value = Channel(5, "Five")
        repeat(100) { if (!live.mediaPlayer.isPlaying) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) } }
        assertEquals("http://127.0.0.1:8000/live/demo/secret/5.ts", live.mediaPlayer.url)
        live.togglePlayback()
        assertFalse(live.mediaPlayer.isPlaying)
        live.binding.videoView.performClick()
        assertTrue(live.mediaPlayer.isPlaying)
    }
}
