/*
 * Reads and writes the app's settings in a private SharedPreferences file named "settings". Most
 * values are computed on each read, falling back to a default under LOCAL_SERVER or to an empty
 * string when unset. saveConfig stores the panel's JSON and posts the parsed configuration to
 * liveData, which is also seeded from the stored JSON at construction. The inner Preference class
 * offers typed writes and reads by key, and flag is built on it.
 */
package app.core

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.repository.toUserConfig
import com.welbera.dataprovider.models.PlayerItem
import com.welbera.dataprovider.models.Server
import com.welbera.dataprovider.models.ThemeManifest
import com.welbera.dataprovider.models.User
import kotlin.reflect.KClass
import kotlin.reflect.cast

/** The app's settings, kept in SharedPreferences; base URLs point at the local stand-in server unless set. */
class SettingsStore(context: Context) {
    /**
     * Private to this app; every getter below reads from it again on each call, so a change shows
     * on the next read.
     */
    private val prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE)
    val preferences = Preferences()

    // The configuration the panel last served.
    val liveData = MutableLiveData(prefs.getString("config", null)?.toUserConfig())

    /**
     * Parses before storing, so if toUserConfig throws, neither the stored JSON nor liveData
     * changes.
     */
    fun saveConfig(json: String) {
        val config = json.toUserConfig()
        prefs.edit().putString("config", json).apply()
        // postValue can be called from any thread; observers receive the value later on the main
        // thread.
        liveData.postValue(config)
    }

    val panelUrl get() = string("panel_url", "$LOCAL_SERVER/panel")
    val baseUrl get() = string("base_url", "$LOCAL_SERVER/app")
    val eventsUrl get() = string("events_url", "$LOCAL_SERVER/events/")
    val speedTestUrl get() = string("speed_test_url", "$LOCAL_SERVER/speedtest")

    /**
     * Exists only while a username is stored; a missing password becomes an empty string. Setting
     * null puts nulls, which SharedPreferences treats as removing both keys.
     */
    var user: User?
        get() = prefs.getString("username", null)?.let { User(it, string("password", "")) }
        set(value) = prefs.edit().putString("username", value?.username).putString("password", value?.password).apply()
    // The code by which the panel finds the user's portal.
    var dnsCode: String
        get() = string("dns_code", "")
        set(value) = prefs.edit().putString("dns_code", value).apply()
    /**
     * The getter never returns null: with nothing stored it returns the local-server portal, and
     * setting null removes the key so the default comes back.
     */
    var server: Server?
        get() = Server(string("server_url", "$LOCAL_SERVER/portal"))
        set(value) = prefs.edit().putString("server_url", value?.url).apply()

    // The EPG source (a JSON list of programmes); a sync may be told a new one.
    var epgUrl: String
        get() = string("epg_url", "${server?.url}/epg.json")
        set(value) = prefs.edit().putString("epg_url", value).apply()

    /**
     * Empty when unset.
     */
    val externalPlayer get() = string("external_player", "")
    /**
     * Id -1 and an empty name, with the external player value in the third field.
     */
    val preferredPlayer get() = PlayerItem(-1, "", externalPlayer)
    // Program times are shown in this zone.
    val timeZone get() = string("time_zone", java.util.TimeZone.getDefault().id)
    val liveOption get() = string("live_option", "")
    val channelFilter get() = string("channel_filter", "")
    /**
     * Both flags are false until written.
     */
    fun isWideScreen() = prefs.getBoolean("wide_screen", false)
    fun isTvMode() = prefs.getBoolean("tv_mode", false)

    /**
     * An absent or null value gives the default; a value stored under this key as another type
     * makes getString throw ClassCastException.
     */
    private fun string(key: String, default: String) = prefs.getString(key, null) ?: default
    /**
     * False when the key is missing or holds something other than a Boolean, such as the string
     * "true".
     */
    fun flag(key: String) = preferences.preference(key).get(Boolean::class) ?: false

    inner class Preferences {
        fun preference(key: String) = Preference(key)
        fun key(key: String) = preference(key)
    }

    inner class Preference(val key: String) {
        /**
         * null removes the key and each primitive keeps its type, so a Boolean written here reads
         * back through flag; a ThemeManifest is stored as JSON and anything else as its toString.
         * The write is applied asynchronously.
         */
        fun put(value: Any?) = prefs.edit().apply {
            when (value) {
                null -> remove(key)
                is Boolean -> putBoolean(key, value)
                is Int -> putInt(key, value)
                is Long -> putLong(key, value)
                is Float -> putFloat(key, value)
                is ThemeManifest -> putString(key, value.toJson())
                else -> putString(key, value.toString())
            }
        }.apply()

        /**
         * Reads the whole preference map and returns the value only if it has the requested type;
         * an Int stored under the key and asked for as Boolean gives null.
         */
        fun <T : Any> get(type: KClass<T>): T? = prefs.all[key]?.takeIf { type.isInstance(it) }?.let { type.cast(it) }
    }

    companion object {
        /**
         * The base of every default URL above.
         */
        const val LOCAL_SERVER = "http://127.0.0.1:8917"
    }
}
