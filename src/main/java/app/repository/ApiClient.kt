/*
 * Makes blocking HTTP calls and turns their bodies into data models. call collapses transport
 * errors and non-success statuses into an ApiResponse with no data. map then parses that body, and
 * a JSON error also yields a failed response. portal and app differ only in base URL and
 * credentials, and the JSONObject extensions map the fields each model needs.
 */
package app.repository

import app.core.SettingsStore
import com.welbera.dataprovider.models.AppItem
import com.welbera.dataprovider.models.AppTheme
import com.welbera.dataprovider.models.Category
import com.welbera.dataprovider.models.Channel
import com.welbera.dataprovider.models.Episode
import com.welbera.dataprovider.models.Maintenance
import com.welbera.dataprovider.models.Movie
import com.welbera.dataprovider.models.Program
import com.welbera.dataprovider.models.Section
import com.welbera.dataprovider.models.SeriesResult
import com.welbera.dataprovider.models.SportsEvent
import com.welbera.dataprovider.models.UserConfig
import http.HttpClient
import common.Backdrop
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

/** A server's answer: whether it succeeded, and its parsed body. */
class ApiResponse<T>(val isSuccessful: Boolean, val data: T?)

/** Reaches the servers over HTTP at the base URLs the settings hold. */
class ApiClient(val settings: SettingsStore) {
    /**
     * Read through a getter, so each call uses whatever client HttpClient.instance currently
     * holds.
     */
    private val client get() = HttpClient.instance.client

    fun get(url: String): ApiResponse<String> = call(Request.Builder().url(url).build())

    /**
     * The JSON object is serialized with toString and sent as an application/json body.
     */
    fun post(url: String, body: JSONObject) = call(Request.Builder().url(url).post(body.toString().toRequestBody("application/json".toMediaType())).build())

    /**
     * execute blocks the calling thread, so callers run it off the main thread, as the
     * repositories do with io. use closes the response. Only IOException is caught; other
     * exceptions reach the caller.
     */
    private fun call(request: Request): ApiResponse<String> = try {
        // The body is read only on success; a failed status gives (false, null) while the status
        // is still reported.
        client.newCall(request).execute().use { ApiResponse<String>(it.isSuccessful, if (it.isSuccessful) it.body?.string() else null) }
    } catch (e: java.io.IOException) {
        ApiResponse(false, null)
    }

    /** Calls the IPTV portal: path is below the server's URL; the user's credentials go along. */
    fun <T> portal(path: String, parse: (String) -> T): ApiResponse<T> {
        val user = settings.user
        // With no user the query is empty. With username a and password b it is
        // "?username=a&password=b", appended after path.
        val query = user?.let { "?username=${it.username}&password=${it.password}" }.orEmpty()
        return get("${settings.server?.url}/$path$query").map(parse)
    }

    /**
     * Uses the app API's base URL and sends no credentials.
     */
    fun <T> app(path: String, parse: (String) -> T) = get("${settings.baseUrl}/$path").map(parse)
}

/**
 * Missing data always yields failure, even if the source was successful. Only JSONException from
 * parse is turned into failure; other exceptions, such as an unknown enum name in toSection,
 * propagate.
 */
fun <T, R> ApiResponse<T>.map(parse: (T) -> R): ApiResponse<R> =
    if (data == null) ApiResponse(false, null) else try {
        ApiResponse(isSuccessful, parse(data))
    } catch (e: org.json.JSONException) {
        ApiResponse(false, null)
    }

/**
 * The text must be a JSON array of objects. An empty array gives an empty list; a non-object
 * element throws JSONException, which map turns into failure.
 */
fun <T> String.jsonList(item: JSONObject.() -> T): List<T> = JSONArray(this).let { array -> List(array.length()) { array.getJSONObject(it).item() } }

/**
 * Both a missing key and an explicit JSON null give Kotlin null. Any other value gives its string
 * form.
 */
private fun JSONObject.text(name: String): String? = if (isNull(name)) null else optString(name)

/**
 * id is required, so one item without it fails the whole list through map. Missing category_id and
 * catchup_days become 0.
 */
fun JSONObject.toChannel() = Channel(getInt("id"), text("name"), text("logo"), optInt("category_id"), optInt("catchup_days"))
/**
 * Missing ext becomes "mp4" and missing added becomes 0.
 */
fun JSONObject.toMovie() = Movie(getInt("id"), text("name"), text("poster"), optInt("category_id"), optString("ext", "mp4"), optLong("added"))
fun JSONObject.toSeries() = SeriesResult(getInt("id"), text("name"), text("cover"), optInt("category_id"), optLong("added"))
fun JSONObject.toCategory() = Category(getInt("id"), getString("name"))
/**
 * An episode without season is treated as season 1.
 */
fun JSONObject.toEpisode() = Episode(getInt("id"), getString("title"), optInt("season", 1), optString("ext", "mp4"))
fun JSONObject.toProgram() = Program(getInt("id"), getInt("channel_id"), text("title"), text("description"), getLong("start"), getLong("end"))
/**
 * A missing type becomes CUSTOM and a missing visible becomes 1. An unknown type name makes
 * valueOf throw IllegalArgumentException.
 */
fun JSONObject.toSection() =
    Section(getInt("id"), getString("title"), Section.Predefined.valueOf(optString("type", "CUSTOM")), optInt("visible", 1), optInt("category_id"))
fun JSONObject.toAppItem() = AppItem(getInt("id"), getString("name"), getString("package_name"), getString("link"), text("poster"))
fun JSONObject.toTheme() = AppTheme(getString("id"), getString("name"), getString("style"), getString("url"))
/**
 * start is null when the key is absent, and a missing channel_ids array gives an empty list.
 */
fun JSONObject.toSportsEvent() = SportsEvent(
    getInt("id"), getString("title"), if (has("start")) getLong("start") else null,
    optJSONArray("channel_ids")?.let { ids -> List(ids.length()) { ids.getInt(it) } }.orEmpty()
)

/**
 * Missing timestamp becomes "0". maintenance and setting become null when their objects are
 * absent, and their required fields throw if an object is present without them.
 */
fun String.toUserConfig() = JSONObject(this).run {
    UserConfig(
        text("logo"), text("qr_data"), text("subtitle"), text("notice"), optString("timestamp", "0"),
        optJSONObject("maintenance")?.run { Maintenance(getString("status"), text("message"), getString("ends_at")) },
        optJSONObject("setting")?.run { Backdrop(text("image"), text("video")) }, text("mode")
    )
}
