/*
 * A ViewModel whose constructor gathers the content and channel repositories, a UserDao named
 * favoriteDao, the channel, category, session and history DAOs, a CoroutineExceptionHandler named
 * dispatcher and the SettingsStore; none of them is kept as a property and the class body is
 * empty.
 */
package U3

import androidx.lifecycle.ViewModel
import app.core.SettingsStore
import app.repository.CategoryDao
import app.repository.ChannelDao
import app.repository.ChannelRepository
import app.repository.ContentRepository
import app.repository.HistoryDao
import app.repository.SessionDao
import app.repository.UserDao
import kotlinx.coroutines.CoroutineExceptionHandler

class j(
    contentRepository: ContentRepository,
    favoriteDao: UserDao,
    channelRepository: ChannelRepository,
    channelDao: ChannelDao,
    categoryDao: CategoryDao,
    sessionDao: SessionDao,
    dispatcher: CoroutineExceptionHandler,
    historyDao: HistoryDao,
    settings: SettingsStore,
) : ViewModel()
