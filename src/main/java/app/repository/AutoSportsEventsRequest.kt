/*
 * Scrapes the events listing page into a map from each list item's data-hash value to the matches
 * parsed under that item.
 */
package app.repository

import com.welbera.dataprovider.models.AutoSportsEvent
import org.jsoup.Jsoup

class AutoSportsEventsRequest {
    private val url: String = UrlConfig.eventsUrl

    operator fun invoke(): Map<String, List<AutoSportsEvent>> {
        try {
            val eventsMap = mutableMapOf<String, List<AutoSportsEvent>>()
            // A page without a tvmwidget element gives an empty map, and any exception, such as a
            // network error, is printed and also ends in an empty map.
            Jsoup.connect(url).get().getElementById("tvmwidget")?.also {
                it.select("li").forEach {
                    val date = it.attr("data-hash")
                    val events = it.select(".match").map { item ->
                        AutoSportsEvent(
                            id = item.attr("data-match").toIntOrNull() ?: 0,
                            name = item.select("h3 a").text(),
                            url = item.select("h3 a").attr("href"),
                            date = date,
                            time = item.getElementsByTag("time").text(),
                            competition = item.select(".details .league").text()
                        )
                    }
                    // Items that share a data-hash replace each other, so only the last one's
                    // events remain.
                    eventsMap[date] = events
                }
            } ?: return emptyMap()
            return eventsMap
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return emptyMap()
    }
}
