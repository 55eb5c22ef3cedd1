package com.welbera.androidiptv.main.preview

import android.app.Application
import android.os.Looper
import app.di.AppGraph
import app.repository.PlaylistRepo
import com.welbera.dataprovider.models.Channel
import com.welbera.dataprovider.models.Program
import com.welbera.dataprovider.models.Server
import com.welbera.dataprovider.models.User
import dagger.hilt.android.internal.modules.ApplicationContextModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// A plain application: the live player's parts are built from the graph here.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LivePlayerTest {
    private val graph = AppGraph(ApplicationContextModule(RuntimeEnvironment.getApplication()))
    private val playback = graph.playerController.get()
    private val player = playback.player
    private val viewModel = PlayerViewModel(
        graph.settings.get(), graph.channelRepository.get(),
        PlaylistRepo(graph.settings.get(), graph.apiClient.get(), graph.playlistDao()),
        AppGraph.provideAccountRepository(graph), graph.dispatcher.get(), graph.mediaRepository.get(), playback
    )
    private val channels = (1..3).map { Channel(it, "Channel $it", categoryId = 7, catchupDays = 3) }
    private val now = System.currentTimeMillis()
    private val program = Program(40, 2, "News", null, now - 3_600_000, now - 1_800_000)

    init {
        graph.settings.get().user = User("demo", "secret")
        graph.settings.get().server = Server("http://127.0.0.1:8000")
        graph.database.get().liveDao().replaceAll(channels) {
            put("id", it.id); put("name", it.name); put("category_id", it.categoryId); put("extra", it.catchupDays)
        }
        graph.playlistDao().replaceForChannel(2, listOf(program))
        playback.onSeek = { player.seekTo(it) }
    }

    private fun awaitChannel(id: Int) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (playback.state.value.channel?.id == id && player.isPlaying) return
            Thread.sleep(10)
        }
        throw AssertionError("channel $id never played")
    }

    @Test
    fun playsTogglesZapsAndSeeksInCatchup() {
        viewModel.loadChannel(7, channels[1], -1)
        awaitChannel(2)
        assertEquals("http://127.0.0.1:8000/live/demo/secret/2.ts", player.url)
        assertEquals(3, playback.state.value.playlist?.items?.size)

        player.pause()
        assertFalse(player.isPlaying)
        player.seekTo(0L)
        assertTrue(player.isPlaying)

        viewModel.playNext()
        awaitChannel(3)
        viewModel.playPrevious()
        awaitChannel(2)
        viewModel.playPrevious()
        awaitChannel(1)
        viewModel.playNext()
        awaitChannel(2)

        viewModel.selectProgram(program)
        viewModel.startCatchup()
        repeat(200) { if (!playback.state.value.isCatchup) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) } }
        assertTrue(playback.state.value.isCatchup)
        assertTrue(player.url!!.contains("/timeshift/demo/secret/30/"))
        viewModel.seekCatchup(program, 600_000L)
        assertTrue(player.currentPosition >= 600_000L)
    }
}
