/*
 * Holds the movie screen's sort order and passes the other dependencies on to BaseViewModel.
 * sourceRepository is kept as a public property because the fragment's pager builds its paging
 * sources from it. The order starts at SortOrder.DEFAULT.
 */
package movies

import androidx.lifecycle.MutableLiveData
import app.iptv.ui.BaseViewModel
import app.repository.ChannelDao
import app.repository.ContentRepository
import app.repository.HistoryDao
import app.repository.SessionDao
import app.repository.UserDao
import com.welbera.dataprovider.models.SortOrder
import app.core.SettingsStore
import kotlinx.coroutines.CoroutineExceptionHandler

class MoviesViewModel(
    val sourceRepository: ChannelDao,
    parent: ContentRepository,
    userDao: UserDao,
    sessionDao: SessionDao,
    settings: SettingsStore,
    historyDao: HistoryDao,
    handler: CoroutineExceptionHandler,
) : BaseViewModel(handler, settings, userDao, historyDao, parent, sessionDao) {
    // A new value reloads the grid in that order.
    val sortOrderLiveData = MutableLiveData(SortOrder.DEFAULT)
}
