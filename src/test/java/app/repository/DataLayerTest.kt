/*
 * Tests the data layer against a LocalServer, with real repositories over a Robolectric database.
 * After one sync it reads back channels, programmes, search, episodes, account sections,
 * favourites and a stored preference. Each test instance gets its own server, settings, API client
 * and database. The server is stopped after each test.
 */
package app.repository

import app.core.SettingsStore
import com.welbera.dataprovider.models.FavoriteWithData
import com.welbera.dataprovider.models.SearchResult
import com.welbera.dataprovider.models.User
import db.AppDatabase
import java.io.File
import kotlinx.coroutines.runBlocking
import network.Resource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.LocalServer

@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    private val server = LocalServer(File("stubs/server/data")).start()
    private val context = RuntimeEnvironment.getApplication()
    private val settings = SettingsStore(context)
    private val api = ApiClient(settings)
    private val database = AppDatabase(context)

    @After
    fun stop() = server.stop()

    @Test
    fun syncsFromTheServerAndReadsBackWhatIsStored() = runBlocking {
        settings.user = User("demo", "demo")
        val sync = PlaylistSyncRepo(settings, api, database)
        // sync() stores the playlist first; syncEpg then loads the programmes that the count below
        // reads.
        assertEquals(PlaylistSyncRepo.SyncResult.SUCCESS, sync.sync())
        assertTrue(sync.syncEpg(settings.epgUrl))

        assertEquals(listOf("News One", "World News"), ChannelRepository(database).channels(1).map { it.name })
        // The range 0 to Long.MAX_VALUE takes every stored programme for the first argument 1.
        assertEquals(6, database.playlistDao().getPrograms(1, 0, Long.MAX_VALUE).size)
        val content = ContentRepository(database, api)
        assertEquals(listOf(SearchResult("movie", 102, "Harbour Lights")), content.search("harbour", 0, 10))
        assertEquals(listOf(1, 1), EpisodesRequest(content, 1, 1)().map { it.seriesId })
        assertEquals(Resource.Status.SUCCESS, AccountRepository(settings, api).fetchSections().status)

        val favorites = UserDao(database.userDao())
        // The favourite comes back joined with Sports One's name, which the sync stored for id 3.
        favorites.addFavorite("live", 3)
        assertEquals(listOf(FavoriteWithData("live", 3, "Sports One", null)), favorites.favorites())

        settings.preferences.preference("auto_start").put(true)
        assertEquals(true, settings.preferences.key("auto_start").get(Boolean::class))
    }
}
