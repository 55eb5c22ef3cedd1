/*
 * Fetches schedule dates with the current session key, for all categories or for one, and returns
 * an empty list when there is no key or no data.
 */
package app.repository

import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class EventDatesRequest(
    private val repository: RemoteRepository,
    private val categoryId: Int
) {
    suspend operator fun invoke(): List<Date> {
        val key = repository.urlConfig.sessionKey() ?: return listOf()
        val response = withContext(Dispatchers.IO) {
            when {
                // Any id of zero or below, such as -1, means no category filter.
                categoryId<=0 -> repository.appApi.scheduleDates(key)
                else -> repository.appApi.scheduleDatesByCategory(key, categoryId)
            }
        }
        return response.data?.toList() ?: listOf()
    }
}
