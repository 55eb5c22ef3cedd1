package com.welbera.dataprovider.models

/** A live channel as the portal lists it; stream URLs follow the portal's /live/user/password/stream path. */
data class Channel(
    val id: Int,
    val name: String? = null,
    val logo: String? = null,
    val categoryId: Int = 0,
    val catchupDays: Int = 0,
    val streamId: Int = id,
) {
    fun getStreamUrl(user: User, server: Server, ext: String) =
        "${server.url}/live/${user.username}/${user.password}/$streamId.$ext"

    fun streamUrl(user: User, server: Server, ext: String): String? = getStreamUrl(user, server, ext)
}

typealias ChannelResult = Channel

/** An EPG programme; start and end are epoch milliseconds. */
data class Program(
    val id: Int,
    val channelId: Int,
    val title: String?,
    val description: String?,
    val start: Long,
    val end: Long,
) {
    val startTime get() = start
    val duration get() = end - start
}

data class Category(val id: Int, val name: String, val type: String = "live")

/** A menu entry; for catch-up, one entry per day back (dayOffset 0 is today). */
open class Menu(val id: Int, val title: String, val dayOffset: Int = 0)

data class Reminder(
    val id: Int,
    val title: String?,
    val description: String?,
    val channelId: Int,
    val channelName: String,
    val start: Long,
    val end: Long,
)

data class Report(val name: String, val id: Int, val type: String, val note: String)

/** A sports event from the app's schedule API; startTime is epoch milliseconds. */
data class SportsEvent(
    val id: Int,
    val title: String,
    val startTime: Long?,
    val channelIds: List<Int>,
    var channel: Channel? = null,
)

/** An event scraped from the sports guide pages. */
data class AutoSportsEvent(
    val id: Int,
    val name: String,
    val url: String,
    val date: String,
    val time: String,
    val competition: String,
) {
    data class Team(val name: String, val logo: String)
    data class Channel(val name: String, val icon: String)
    data class Details(val event: AutoSportsEvent, val teamOne: Team, val teamTwo: Team, val channels: List<Channel>)
}
