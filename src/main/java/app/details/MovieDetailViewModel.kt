/*
 * Sends problem reports about content. Each report call starts a coroutine in viewModelScope that
 * submits a Report built from its four arguments through ContentRepository. Because the coroutine
 * uses the given CoroutineExceptionHandler, a failing submit goes to that handler and is not
 * rethrown to the caller.
 */
package app.details

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.ContentRepository
import app.repository.PlaylistRepo
import app.repository.UserDao
import com.welbera.dataprovider.models.Report
import app.core.SettingsStore
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class MovieDetailViewModel(
    private val contentRepository: ContentRepository,
    favoriteDao: UserDao,
    playlistRepo: PlaylistRepo,
    settings: SettingsStore,
    private val handler: CoroutineExceptionHandler,
) : ViewModel() {
    /**
     * Returns the launched Job at once; the submit is cancelled if the view model is cleared
     * first.
     */
    fun report(name: String, id: Int, type: String, note: String) = viewModelScope.launch(handler) {
        contentRepository.submit(Report(name, id, type, note))
    }
}
