/*
 * Holds the favourites screen's data. favorites loads from the DAO. The open functions look up a
 * channel, series or movie by stream id and post the result to the LiveData that the fragment
 * observes.
 */
package app.favorites

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import app.core.SingleLiveEvent
import app.repository.ChannelRepository
import app.repository.ContentRepository
import app.repository.UserDao
import com.welbera.dataprovider.models.Channel
import com.welbera.dataprovider.models.MovieResult
import com.welbera.dataprovider.models.SeriesResult
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers

/**
 * The favourites screen's view model.
 */
class FavoritesViewModel(
    private val channelRepository: ChannelRepository,
    private val contentRepository: ContentRepository,
    private val favoriteDao: UserDao,
    handler: CoroutineExceptionHandler,
) : ViewModel() {
    /**
     * Work runs on the IO pool, and exceptions in the liveData block go to the handler.
     */
    val dispatcher = Dispatchers.IO + handler

    /**
     * Emits one list when it is first observed; this block does not re-read later changes to the
     * favourites.
     */
    val favorites = liveData(dispatcher) { emit(favoriteDao.favorites()) }

    /** -1 while no row is being moved or edited; a click opens a favourite only then. */
    val selectedIndex = MutableLiveData(-1)

    /**
     * Nullable, because a lookup can return no channel; the fragment ignores null.
     */
    val currentChannel = MutableLiveData<Channel?>()
    val movie = SingleLiveEvent<MovieResult?>()
    val series = SingleLiveEvent<SeriesResult?>()

    /**
     * Uses postValue, so callers may be on any thread. Being suspend functions, these must be
     * called from a coroutine.
     */
    suspend fun openLive(streamId: Int) = currentChannel.postValue(channelRepository.channel(streamId))

    suspend fun openSeries(streamId: Int) = series.postValue(contentRepository.series(streamId))

    suspend fun openMovie(streamId: Int) = movie.postValue(contentRepository.movie(streamId))
}
