package N3

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import app.core.SingleLiveEvent
import app.repository.UserDao
import com.welbera.dataprovider.models.Channel
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import playback.PlaybackRequest
import repository.ChannelRepository
import repository.ContentRepository

/**
 * The favourites screen's view model (AppComponent key "N3.f").
 */
class f(
    private val channelRepository: ChannelRepository,
    private val contentRepository: ContentRepository,
    private val favoriteDao: UserDao,
    handler: CoroutineExceptionHandler,
) : ViewModel() {
    val dispatcher = Dispatchers.IO + handler

    val favorites = liveData(dispatcher) { emit(favoriteDao.favorites()) }

    /** -1 while no row is being moved or edited; a click opens a favourite only then. */
    val selectedIndex = MutableLiveData(-1)

    val currentChannel = MutableLiveData<Channel?>()

    /** Series and movies open in their details screen. */
    val requests = SingleLiveEvent<PlaybackRequest>()

    suspend fun openLive(streamId: Int) {
        currentChannel.postValue(channelRepository.channel(streamId))
    }

    fun openSeries(streamId: Int) {
        requests.postValue(PlaybackRequest.Open(PlaybackRequest.Kind.SERIES, streamId))
    }

    fun openMovie(streamId: Int) {
        requests.postValue(PlaybackRequest.Open(PlaybackRequest.Kind.MOVIE, streamId))
    }
}
