package x4

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import app.core.SingleLiveEvent
import app.repository.UserDao
import com.welbera.androidiptv.main.preview.PlayerController
import com.welbera.dataprovider.models.Channel
import com.welbera.dataprovider.models.SearchResult
import app.core.SettingsStore
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import playback.PlaybackRequest
import app.repository.AccountRepository
import repository.ContentRepository

/**
 * The search screen's view model (AppComponent key "x4.d"). playlist holds the user, server and
 * the external player setting.
 */
class d(
    settings: SettingsStore,
    val contentRepository: ContentRepository,
    val playlist: AccountRepository,
    playerController: PlayerController,
    favoriteDao: UserDao,
    handler: CoroutineExceptionHandler,
) : ViewModel() {
    private val dispatcher = Dispatchers.IO + handler

    /** Replaced on each query of three or more characters. */
    var results: LiveData<PagingData<SearchResult>> = MutableLiveData()

    val channel = MutableLiveData<Channel?>()

    /** Series and movies open in their details screen. */
    val requests = SingleLiveEvent<PlaybackRequest>()

    fun loadLive(id: Int) {
        viewModelScope.launch(dispatcher) { channel.postValue(contentRepository.channel(id)) }
    }

    fun loadSeries(id: Int) = requests.setValue(PlaybackRequest.Open(PlaybackRequest.Kind.SERIES, id))

    fun loadMovie(id: Int) = requests.setValue(PlaybackRequest.Open(PlaybackRequest.Kind.MOVIE, id))
}
