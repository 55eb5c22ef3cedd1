package app.repository

import app.core.SettingsStore
import db.AppDatabase
import java.text.SimpleDateFormat
import java.util.Locale
import org.json.JSONArray

/** Where the sports pages are, and the session key the schedule API asks for. */
class UrlConfig(private val settings: SettingsStore) {
    fun sessionKey() = settings.user?.username

    companion object {
        // The sports guide's event list; RemoteRepository sets it from the settings.
        var eventsUrl = "${SettingsStore.LOCAL_SERVER}/events/"
    }
}

// The content repository also makes the portal's and the app API's calls that the sports and series screens make.
typealias RemoteRepository = ContentRepository

/** The calls and local lookups that the requests reach through RemoteRepository. */
object Remote {
    class XApi(private val api: ApiClient) {
        fun episodes(seriesId: Int, seasonId: Int) = api.portal("series/$seriesId/$seasonId.json") { it.jsonList { toEpisode() } }
        fun seasons(seriesId: Int) = api.portal("series/$seriesId.json") { json -> JSONArray(json).let { array -> List(array.length()) { array.getInt(it) } } }
    }

    class AppApi(private val api: ApiClient) {
        private val day = SimpleDateFormat("yyyy-MM-dd", Locale.US)

        fun sportsCategories() = api.app("sports/categories.json") { it.jsonList { toCategory() } }
        fun scheduleDates(key: String) = api.app("sports/dates.json?key=$key", ::dates)
        fun scheduleDatesByCategory(key: String, categoryId: Int) = api.app("sports/dates/$categoryId.json?key=$key", ::dates)
        fun eventsOnDate(key: String, date: String) = api.app("sports/events/$date.json?key=$key") { it.jsonList { toSportsEvent() } }
        fun eventsByDateInCategory(key: String, date: String, categoryId: Int) =
            api.app("sports/events/$date/$categoryId.json?key=$key") { it.jsonList { toSportsEvent() } }

        private fun dates(json: String) = JSONArray(json).let { array -> List(array.length()) { day.parse(array.getString(it))!! } }
    }

    class ChannelDataSource(private val database: AppDatabase) {
        fun fetch(id: Int) = database.liveDao().get(id)
    }

    class WatchStatusDataSource(private val database: AppDatabase) {
        fun fetch(episodeId: Int) = database.sessionDao().session("series", episodeId)
    }
}
