package app.repository

import auth.AuthState
import app.core.SettingsStore
import com.welbera.dataprovider.models.Reminder
import com.welbera.dataprovider.models.Server
import db.UserDataDao
import network.Resource
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.json.JSONObject

/** The user's favourites. */
class UserDao(private val dao: UserDataDao) {
    suspend fun favorites() = io { dao.favorites() }

    fun isFavorite(type: String, id: Int) = dao.isFavorite(type, id)

    fun addFavorite(type: String, id: Int) = dao.addFavorite(type, id)

    fun removeFavorite(type: String, id: Int) = dao.removeFavorite(type, id)
}

/** What the user watched, most recent first. */
class HistoryDao(private val dao: UserDataDao) {
    fun add(type: String, id: Int) = dao.addHistory(type, id)
}

/** Playback positions and watch state, per stream. */
class SessionDao(private val dao: UserDataDao, stateDao: UserDataDao) {
    // A position within the last 5% counts as watched.
    fun savePosition(type: String, id: Int, position: Long, duration: Long) =
        dao.savePosition(type, id, position, duration, if (duration > 0 && position * 20 >= duration * 19) "watched" else "watching")

    fun session(type: String, id: Int) = dao.session(type, id)
}

/** Reminders the user set on programmes. */
class LocalRepository(private val dao: UserDataDao) {
    val reminderDataSource get() = this

    fun set(reminder: Reminder) = dao.setReminder(reminder)

    fun saveReminder(reminder: Reminder) = set(reminder)
}

typealias ReminderRepository = LocalRepository

/** The account: the portal login and the home sections. */
class AccountRepository(val settings: SettingsStore, private val api: ApiClient) {
    /** Finds the portal by the DNS code through the panel and logs in there; the account's status decides the state. */
    fun authorize(): AuthState {
        val portal = api.get("${settings.panelUrl}/dns.json").map { JSONObject(it).optString(settings.dnsCode) }
        if (!portal.isSuccessful) return AuthState.NetworkError
        if (portal.data.isNullOrEmpty()) return AuthState.InvalidDns
        // The panel may name the portal by a path beside its own.
        settings.server = Server(settings.panelUrl.toHttpUrl().resolve(portal.data)!!.toString())
        val user = settings.user
        if (user == null || user.username.isEmpty() || user.password.isEmpty()) return AuthState.InvalidLogin
        val info = api.portal("auth.json") { JSONObject(it).optJSONObject("user_info") }.data ?: return AuthState.NetworkError
        if (info.optInt("auth") != 1) return AuthState.InvalidLogin
        return when (info.optString("status").lowercase()) {
            "active" -> AuthState.Success
            "expired" -> AuthState.Expired
            "banned", "disabled" -> AuthState.Blocked
            "restricted" -> AuthState.Restricted
            else -> AuthState.ServerError
        }
    }

    suspend fun fetchSections() = io { api.app("sections.json") { it.jsonList { toSection() } }.toResource() }

    suspend fun items(sectionId: Int) = io { api.app("sections/$sectionId.json") { it.jsonList { toMovie() } }.toResource() }
}

typealias AuthRepository = AccountRepository

fun <T> ApiResponse<T>.toResource(): Resource<T> = if (isSuccessful && data != null) Resource.success(data) else Resource.error()
