package base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.repository.ContentRepository
import app.repository.HistoryDao
import app.repository.SessionDao
import app.repository.UserDao
import app.core.SettingsStore
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import playback.PlaybackRequest

abstract class ViewModelBase(
    val handler: CoroutineExceptionHandler,
    val settingsManager: SettingsStore?,
    val userDao: UserDao,
    val historyDao: HistoryDao?,
    val contentRepository: ContentRepository,
    val sessionDao: SessionDao?
) : ViewModel() {
    // Failures in background work go to the handler instead of crashing the app.
    val backgroundContext = Dispatchers.IO + handler

    // The item a grid screen last asked to open; the screen observes it.
    val playbackRequest = MutableLiveData<PlaybackRequest>()

    // The category a grid screen shows; a sort change reloads it.
    val shownCategory = MutableLiveData<Int>()

    fun postValue(request: PlaybackRequest) = playbackRequest.postValue(request)
}
