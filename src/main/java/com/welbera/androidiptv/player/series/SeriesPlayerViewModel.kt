/*
 * Holds the series player's episode list, current index, stream URL and start position as one
 * state. load fetches a season and plays the requested episode. playEpisode can also be called
 * directly for another episode, and savePosition stores the current episode's position under its
 * id.
 */
package com.welbera.androidiptv.player.series

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.SettingsStore
import app.repository.ContentRepository
import app.repository.EpisodesRequest
import app.repository.HistoryDao
import app.repository.SessionDao
import com.welbera.androidiptv.player.vodUrl
import com.welbera.dataprovider.models.Episode
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** The series player's season and the episode playing. */
class SeriesPlayerViewModel(
    private val settings: SettingsStore,
    private val sessionDao: SessionDao,
    private val contentRepository: ContentRepository,
    private val historyDao: HistoryDao,
    private val dispatcher: CoroutineExceptionHandler
) : ViewModel() {
    /**
     * index -1 means nothing is playing yet; episode is null whenever index falls outside the
     * list.
     */
    data class State(val episodes: List<Episode> = emptyList(), val index: Int = -1, val url: String? = null, val position: Long = 0L) {
        val episode get() = episodes.getOrNull(index)
    }

    val state = MutableStateFlow(State())

    /**
     * Uncaught failures of the request go to the exception handler passed in as dispatcher.
     */
    fun load(seriesId: Int, season: Int, episodeId: Int, fromStart: Boolean) = viewModelScope.launch(dispatcher) {
        val episodes = EpisodesRequest(contentRepository, seriesId, season)()
        // An episode id missing from the season gives index -1, which playEpisode ignores, so the
        // state stays empty.
        playEpisode(episodes.indexOfFirst { it.id == episodeId }, episodes, fromStart)
    }

    /** Plays episode [index], from where it was left unless [fromStart]. */
    fun playEpisode(index: Int, episodes: List<Episode>, fromStart: Boolean = true) {
        val episode = episodes.getOrNull(index) ?: return
        historyDao.add("series", episode.seriesId)
        // With fromStart false, a saved position of 90000 resumes there; with no saved session,
        // playback starts at 0.
        val position = if (fromStart) 0L else sessionDao.session("series", episode.id)?.position ?: 0L
        state.value = State(episodes, index, settings.vodUrl("series", episode.id, episode.ext), position)
    }

    fun savePosition(position: Long) {
        val episode = state.value.episode ?: return
        sessionDao.savePosition("series", episode.id, position, 0L)
    }
}
