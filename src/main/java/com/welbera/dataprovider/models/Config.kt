package com.welbera.dataprovider.models

import common.Backdrop
import org.json.JSONArray
import org.json.JSONObject

data class User(val username: String, val password: String)

data class Server(val url: String)

data class Maintenance(val status: String, val message: String?, val endsAt: String) {
    val endTime get() = endsAt
}

/** The configuration the panel serves; timestamp is the config's version, in seconds. */
data class UserConfig(
    val logo: String?,
    val qrData: String?,
    val subtitle: String?,
    val notice: String?,
    val timestamp: String,
    val maintenance: Maintenance?,
    private val setting: Backdrop? = null,
    val mode: String? = null,
) {
    val logoUrl get() = logo
    fun getSetting(): Any? = setting
}

data class Message(val id: Int, val title: String, val body: String)

/** An app the launcher offers: launched by package name, installed from link. */
data class AppItem(val id: Int, val name: String, val packageName: String, val link: String, val poster: String?)

/** A downloadable theme; id names its folder, style its base style. */
data class AppTheme(val id: String, val name: String, val style: String, val url: String)

/** A theme's manifest; previews are paths inside the theme folder, style is the theme's base style. */
data class ThemeManifest(val name: String, val previews: List<String>, val style: String) {
    fun toJson() = JSONObject().put("name", name).put("previews", JSONArray(previews)).put("style", style).toString()
}

/** A player the user may pick: the internal one, or an installed app. */
data class PlayerItem(val id: Int, val name: String, val packageName: String)
