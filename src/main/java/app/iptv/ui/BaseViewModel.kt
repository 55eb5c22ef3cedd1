/*
 * Extends ViewModelBase by passing every constructor argument straight through, and adds a loading
 * flag that DetailsFragment observes.
 */
package app.iptv.ui

import androidx.lifecycle.MutableLiveData
import app.repository.ContentRepository
import app.repository.HistoryDao
import app.repository.SessionDao
import app.repository.UserDao
import base.ViewModelBase
import common.SettingsStore
import kotlinx.coroutines.CoroutineExceptionHandler

abstract class BaseViewModel(
    handler: CoroutineExceptionHandler,
    val parent: SettingsStore? = null,
    userDao: UserDao,
    historyDao: HistoryDao? = null,
    contentRepository: ContentRepository,
    sessionDao: SessionDao? = null
): ViewModelBase(
    handler,
    parent,
    userDao,
    historyDao,
    contentRepository,
    sessionDao
) {
    /**
     * Starts with no value, so observers receive nothing until the first update is posted.
     */
    val loadingState = MutableLiveData<Boolean>()
}
