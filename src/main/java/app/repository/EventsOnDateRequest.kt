/*
 * Loads the sports events for one day, optionally within one category, attaches each event's
 * channel from the channel source, and sorts the list by start time with SportsEventComparator.
 */
package app.repository

import app.util.DateFormatter
import com.welbera.dataprovider.models.SportsEvent
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class EventsOnDateRequest(
    private val repository: RemoteRepository,
    private val date: Date,
    private val categoryId: Int
) {
    suspend operator fun invoke(): List<SportsEvent> {
        // The date is sent as a day string such as 2020-01-31, so its time of day is dropped.
        val dateStr = DateFormatter.format(date.time, "yyyy-MM-dd")
        return withContext(Dispatchers.IO) {
            // Without a session key, no request is made and the result is empty.
            val key = repository.urlConfig.sessionKey() ?: return@withContext listOf<SportsEvent>()
            val response = withContext(Dispatchers.IO) {
                when {
                    categoryId<=0 -> repository.appApi.eventsOnDate(key, dateStr)
                    else -> repository.appApi.eventsByDateInCategory(key, dateStr, categoryId)
                }
            }
            response.data?.apply {
                forEach {
                    // Only the first channel id is looked up, and events with no ids keep whatever
                    // channel they already had.
                    if (it.channelIds.isNotEmpty()) {
                        it.channel = repository.channelDataSource.fetch(it.channelIds[0])
                    }
                }
            }?.sortedWith(SportsEventComparator()) ?: listOf()
        }
    }
}
