/*
 * Scrapes one event's detail page with Jsoup: the event's URL is resolved against
 * UrlConfig.eventsUrl, the page is fetched synchronously, and the home team, away team and TV
 * channels are read by CSS selectors into a Details object that wraps the original event.
 */
package app.repository

import com.welbera.dataprovider.models.AutoSportsEvent
import org.jsoup.Jsoup
import java.net.URL

class AutoSportsEventDetailsRequest(private val event: AutoSportsEvent) {

    operator fun invoke(): AutoSportsEvent.Details {
        // A leading slash is added when missing, so "a/b" and "/a/b" both resolve from the host
        // root rather than from the base URL's directory.
        val url = when {
            event.url.startsWith("/") -> URL(URL(UrlConfig.eventsUrl), event.url).toString()
            else -> URL(URL(UrlConfig.eventsUrl), "/${event.url}").toString()
        }
        var doc = Jsoup.connect(url).get()
        // first() throws NoSuchElementException when no hometeam block matches, and nothing here
        // catches it.
        val teamOne = doc.select(".versus-title .team.hometeam").map {
            AutoSportsEvent.Team(
                it.select(".match-title").text(),
                it.select(".team-logo").attr("src")
            )
        }.first()
        val teamTwo = doc.select(".versus-title .team.awayteam").map {
            AutoSportsEvent.Team(
                it.select(".match-title").text(),
                it.select(".team-logo").attr("src")
            )
        }.first()
        val channels = doc.select(".tv-channels li.tv").map {
            AutoSportsEvent.Channel(
                name = it.select(".channel-name").text(),
                icon = it.select(".tv-icon").attr("src")
            )
        }


        return AutoSportsEvent.Details(event, teamOne, teamTwo, channels)
    }

}
