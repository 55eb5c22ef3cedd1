/*
 * Holds a season's episode list and the details-pane event as LiveData for EpisodesFragment. load
 * starts a coroutine in viewModelScope with the base class's handler and sets the list when the
 * request returns. seasons is a suspend call that the fragment awaits.
 */
package episodes

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.ContentEvent
import app.iptv.ui.BaseViewModel
import app.repository.ContentRepository
import app.repository.EpisodesRequest
import app.repository.HistoryDao
import app.repository.SessionDao
import app.repository.UserDao
import com.welbera.dataprovider.models.Episode
import app.core.SettingsStore
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import players.PlayerItems

class EpisodesViewModel(
    handler: CoroutineExceptionHandler,
    settings: SettingsStore?,
    userDao: UserDao,
    historyDao: HistoryDao?,
    contentRepository: ContentRepository,
    sessionDao: SessionDao?
) : BaseViewModel(handler, settings, userDao, historyDao, contentRepository, sessionDao) {
    val episodes = MutableLiveData<List<Episode>>()

    // The episode the screen shows in its details pane.
    val event = MutableLiveData<ContentEvent>()

    /**
     * A getter that builds a new one-item list on each read, offering only the internal player.
     */
    val playerItems get() = listOf(PlayerItems.INTERNAL)

    /**
     * LiveData.setValue requires the main thread, so callers must be on it.
     */
    fun setValue(value: ContentEvent) {
        event.value = value
    }

    // The season numbers the portal lists for the series.
    suspend fun seasons(seriesId: Int) = withContext(Dispatchers.IO) { contentRepository.xApi.seasons(seriesId) }.data.orEmpty()

    /**
     * Each call launches a new coroutine and leaves earlier ones running, so whichever finishes
     * last sets the list.
     */
    fun load(seriesId: Int, seasonId: Int) = viewModelScope.launch(handler) {
        episodes.value = EpisodesRequest(contentRepository, seriesId, seasonId)()
    }
}
