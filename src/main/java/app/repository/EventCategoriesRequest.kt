/*
 * Fetches sports categories from the app API on the IO dispatcher, returning an empty list when
 * the response has no data.
 */
package app.repository

import com.welbera.dataprovider.models.Category
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class EventCategoriesRequest(private val repository: RemoteRepository) {
    suspend operator fun invoke(): List<Category> {
        val response = withContext(Dispatchers.IO) { repository.appApi.sportsCategories() }
        return response.data ?: listOf()
    }
}
