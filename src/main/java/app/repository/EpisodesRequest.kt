/*
 * Loads one season's episodes on the IO dispatcher and stamps each one with the series id; an
 * unsuccessful response or null data gives an empty list.
 */
package app.repository

import com.welbera.dataprovider.models.Episode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class EpisodesRequest(
    private val repository: RemoteRepository,
    private val seriesId: Int,
    private val seasonId: Int
) {
    suspend operator fun invoke(): List<Episode> {
        val response = withContext(Dispatchers.IO) { repository.xApi.episodes(seriesId, seasonId) }
        if (!response.isSuccessful) return listOf()
        return response.data?.apply {
            forEach {
                it.seriesId = seriesId

                // The watch status is copied only when the local source holds a record for this
                // episode id.
                repository.watchStatusDataSource.fetch(it.id)?.let {
                    status ->
                    it.lastWatched = status.lastWatched
                    it.watchStatus = status.watchStatus
                }
            }
        } ?: listOf()
    }
}
