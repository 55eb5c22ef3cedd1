/*
 * A ViewModel constructed from channel, session and history DAOs, the SettingsStore, a
 * ContentRepository and a CoroutineExceptionHandler named dispatcher; none is stored as a property
 * and the class declares no members.
 */
package V4

import androidx.lifecycle.ViewModel
import app.core.SettingsStore
import app.repository.ChannelDao
import app.repository.ContentRepository
import app.repository.HistoryDao
import app.repository.SessionDao
import kotlinx.coroutines.CoroutineExceptionHandler

class e(
    channelDao: ChannelDao,
    settings: SettingsStore,
    contentRepository: ContentRepository,
    sessionDao: SessionDao,
    historyDao: HistoryDao,
    dispatcher: CoroutineExceptionHandler,
) : ViewModel()
