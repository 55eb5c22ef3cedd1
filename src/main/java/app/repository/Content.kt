/*
 * Holds the repositories that read the local database and call the servers. io moves each blocking
 * DAO or HTTP call onto Dispatchers.IO. PlaylistSyncRepo fills the database from the portal, and
 * ChannelRepository and the DAO wrappers read it back. Constructing ContentRepository also sets
 * the shared sports events URL from the settings. The typealiases let other parts of the graph
 * refer to these classes by other names.
 */
package app.repository

import android.content.ContentValues
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import app.core.SettingsStore
import com.welbera.dataprovider.models.Channel
import com.welbera.dataprovider.models.Message
import com.welbera.dataprovider.models.Movie
import com.welbera.dataprovider.models.Report
import com.welbera.dataprovider.models.SearchResult
import com.welbera.dataprovider.models.SeriesResult
import com.welbera.dataprovider.models.SortOrder
import db.AppDatabase
import db.ProgramDao
import db.QueryPagingSource
import db.StreamDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Suspends the caller, runs block on the IO dispatcher and returns its result; exceptions from
 * block propagate.
 */
suspend fun <T> io(block: () -> T) = withContext(Dispatchers.IO) { block() }

/** The synced content (live, movies, series) and what the app API serves beside it. */
class ContentRepository(private val database: AppDatabase, private val api: ApiClient) {
    val urlConfig = UrlConfig(api.settings)
    val xApi = Remote.XApi(api)
    val appApi = Remote.AppApi(api)
    val channelDataSource = Remote.ChannelDataSource(database)
    val watchStatusDataSource = Remote.WatchStatusDataSource(database)

    /**
     * eventsUrl is a companion-level variable, so each new ContentRepository overwrites the value
     * every AutoSportsEventsRequest reads.
     */
    init {
        UrlConfig.eventsUrl = api.settings.eventsUrl
    }

    suspend fun channel(id: Int) = io { database.liveDao().get(id) }

    suspend fun movie(id: Int) = io { database.movieDao.get(id) }

    suspend fun series(id: Int) = io { database.seriesDao.get(id) }

    /**
     * A failed fetch or parse gives an empty list rather than an error; apps and messages behave
     * the same way.
     */
    suspend fun themes() = io { api.app("themes.json") { it.jsonList { toTheme() } }.data.orEmpty() }

    suspend fun apps() = io { api.app("apps.json") { it.jsonList { toAppItem() } }.data.orEmpty() }

    suspend fun messages() = io { api.app("messages.json") { it.jsonList { Message(getInt("id"), getString("title"), getString("body")) } }.data.orEmpty() }

    /**
     * Returns only whether the POST succeeded; the response body is ignored.
     */
    suspend fun submit(report: Report) = io {
        api.post("${api.settings.baseUrl}/reports", JSONObject().put("name", report.name).put("id", report.id).put("type", report.type).put("note", report.note)).isSuccessful
    }

    /** One page of names matching query, live channels first, then series, then movies. */
    suspend fun search(query: String, page: Int, size: Int): List<SearchResult> = io {
        val live = database.liveDao().search(query, Int.MAX_VALUE, 0).map { SearchResult("live", it.id, it.name) }
        val series = database.seriesDao.search(query, Int.MAX_VALUE, 0).map { SearchResult("series", it.id, it.name) }
        val movies = database.movieDao.search(query, Int.MAX_VALUE, 0).map { SearchResult("movie", it.id, it.name) }
        (live + series + movies).drop(page * size).take(size)
    }
}

/** The live channels of the synced playlist. */
class ChannelRepository(private val database: AppDatabase) {
    /**
     * Fetched from the database on each access rather than cached.
     */
    private val dao get() = database.liveDao()

    suspend fun getChannel(id: Int): Channel? = io { dao.get(id) }

    suspend fun channel(id: Int) = getChannel(id)

    suspend fun channels(categoryId: Int) = io { dao.page(categoryId, Int.MAX_VALUE, 0) }

    suspend fun program(id: Int) = io { database.playlistDao().get(id) }

    /**
     * Each refresh asks the factory for a fresh PagingSource, loading 20 channels per page.
     */
    fun getChannels(categoryId: Int, filter: Int?) = Pager(PagingConfig(pageSize = 20)) { dao.category(categoryId) }.flow

    fun live(categoryId: Int, option: Int?) = getChannels(categoryId, option)

    // The player records each channel it plays here, for recentlyWatched.
    suspend fun watched(id: Int) = io { database.historyDao().addHistory("live", id) }

    /**
     * Takes the first history row; null when there is no history or that channel is no longer
     * stored.
     */
    suspend fun lastWatched() = io { database.historyDao().history("live", 1, 0).firstOrNull()?.let { dao.get(it) } }

    /**
     * The time is read before switching to IO and passed as both bounds. The first matching
     * programme is returned, or null.
     */
    suspend fun airing(channelId: Int) = System.currentTimeMillis().let { now -> io { database.playlistDao().getPrograms(channelId, now, now).firstOrNull() } }

    /**
     * Pages over the history ids with limit and offset, then loads those channels by id.
     */
    fun recentlyWatched(): PagingSource<Int, Channel> =
        QueryPagingSource { limit, offset -> dao.byIds(database.historyDao().history("live", limit, offset)) }
}

/** The movies of the synced playlist. */
class ChannelDao(settings: SettingsStore, api: ApiClient, val dao: StreamDao<Movie>) {
    fun category(categoryId: Int, sort: SortOrder? = null) = dao.category(categoryId, sort)
}

/** The series of the synced playlist. */
class CategoryDao(settings: SettingsStore, api: ApiClient, val dao: StreamDao<SeriesResult>) {
    fun category(categoryId: Int, sort: SortOrder? = null) = dao.category(categoryId, sort)
}

/** The playlist's categories and its EPG. */
class PlaylistRepo(settings: SettingsStore, api: ApiClient, val programDao: ProgramDao) {
    suspend fun categories() = io { programDao.categories("live") }
}

/** Catch-up programmes: the EPG's past entries of a channel that keeps an archive. */
class CatchupSource(settings: SettingsStore, api: ApiClient, private val dao: ProgramDao) {
    /**
     * end is capped at the current time in epoch milliseconds. With start 1000, end 5000 and now
     * 3000, the query covers 1000 to 3000.
     */
    suspend fun programs(channelId: Int, start: Long, end: Long) = io { dao.getPrograms(channelId, start, minOf(end, System.currentTimeMillis())) }
}

// The graph's other names for these repositories.
typealias MediaRepository = ContentRepository
typealias ServerRepository = AccountRepository
typealias GuideRepository = PlaylistSyncRepo

/** Syncs the playlist (categories, live channels, movies and series) from the portal into the database. */
class PlaylistSyncRepo(private val settings: SettingsStore, private val api: ApiClient, private val database: AppDatabase) {
    /**
     * SUCCESS means all three types synced, PARTIAL means at least one did, and ERROR means none
     * did.
     */
    enum class SyncResult { SUCCESS, PARTIAL, ERROR }

    /** progress gets the running count of items stored. */
    suspend fun sync(progress: (Int) -> Unit = {}): SyncResult = io {
        var stored = 0
        // The types are synced one after another in this order; each yields whether both its
        // categories and its items were stored.
        val results = listOf("live" to "live_streams.json", "movie" to "vod_streams.json", "series" to "series.json").map { (type, path) ->
            val categories = api.portal("${type}_categories.json") { it.jsonList { toCategory() } }.data
            // Categories are replaced only when the fetch succeeded; otherwise the stored ones
            // stay.
            categories?.let { database.replaceCategories(type, it) }
            // A failed item fetch leaves the old rows. After each stored type, progress gets the
            // running total, so 100 live then 50 movies report 100, then 150.
            val ok = when (type) {
                "live" -> api.portal(path) { it.jsonList { toChannel() } }.data?.also { database.liveDao().replaceAll(it) { c -> channelValues(c) } }
                "movie" -> api.portal(path) { it.jsonList { toMovie() } }.data?.also { database.movieDao.replaceAll(it) { m -> movieValues(m) } }
                else -> api.portal(path) { it.jsonList { toSeries() } }.data?.also { database.seriesDao.replaceAll(it) { s -> seriesValues(s) } }
            }?.also { stored += it.size; progress(stored) } != null
            ok && categories != null
        }
        when {
            results.all { it } -> SyncResult.SUCCESS
            results.any { it } -> SyncResult.PARTIAL
            else -> SyncResult.ERROR
        }
    }

    /** Replaces the EPG with the programmes the source lists; false when it can't be had. */
    suspend fun syncEpg(source: String): Boolean = io {
        // source is a full URL fetched without credentials. A failed fetch or parse returns false
        // before anything is written.
        val programs = api.get(source).map { it.jsonList { toProgram() } }.data ?: return@io false
        // Programmes are replaced per channel, so channels missing from the feed keep their
        // existing programmes.
        programs.groupBy { it.channelId }.forEach { (channelId, list) -> database.playlistDao().replaceForChannel(channelId, list) }
        true
    }

    private fun ContentValues.channelValues(c: Channel) {
        // The catch-up days are stored in the extra column.
        put("id", c.id); put("name", c.name); put("image", c.logo); put("category_id", c.categoryId); put("extra", c.catchupDays)
    }

    private fun ContentValues.movieValues(m: Movie) {
        put("id", m.id); put("name", m.name); put("image", m.poster); put("category_id", m.categoryId); put("ext", m.ext); put("added", m.added)
    }

    private fun ContentValues.seriesValues(s: SeriesResult) {
        put("id", s.id); put("name", s.name); put("image", s.cover); put("category_id", s.categoryId); put("added", s.added)
    }
}
typealias PreferenceManager = SettingsStore
