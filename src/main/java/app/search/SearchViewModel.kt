/*
 * Holds the search screen's outputs and loads one item by id on demand. Each load runs on the IO
 * dispatcher with the injected exception handler and posts its result, which the fragment
 * observes. channel is plain LiveData, so a later observer still gets its last value.
 */
package app.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import app.core.SettingsStore
import app.core.SingleLiveEvent
import app.repository.AccountRepository
import app.repository.ContentRepository
import app.repository.UserDao
import com.welbera.androidiptv.main.preview.PlayerController
import com.welbera.dataprovider.models.Channel
import com.welbera.dataprovider.models.MovieResult
import com.welbera.dataprovider.models.SearchResult
import com.welbera.dataprovider.models.SeriesResult
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The search screen's view model. settings holds the user, server and the external player.
 */
class SearchViewModel(
    val settings: SettingsStore,
    val contentRepository: ContentRepository,
    accountRepository: AccountRepository,
    playerController: PlayerController,
    favoriteDao: UserDao,
    handler: CoroutineExceptionHandler,
) : ViewModel() {
    /**
     * Failures in the loads below go to handler instead of escaping viewModelScope.
     */
    private val dispatcher = Dispatchers.IO + handler

    /** Replaced on each query of three or more characters. */
    var results: LiveData<PagingData<SearchResult>> = MutableLiveData()

    val channel = MutableLiveData<Channel?>()
    val movie = SingleLiveEvent<MovieResult?>()
    val series = SingleLiveEvent<SeriesResult?>()

    fun loadLive(id: Int) {
        // postValue is used because the coroutine runs off the main thread. A null from the
        // repository is posted as well.
        viewModelScope.launch(dispatcher) { channel.postValue(contentRepository.channel(id)) }
    }

    fun loadSeries(id: Int) {
        viewModelScope.launch(dispatcher) { series.postValue(contentRepository.series(id)) }
    }

    fun loadMovie(id: Int) {
        viewModelScope.launch(dispatcher) { movie.postValue(contentRepository.movie(id)) }
    }
}
