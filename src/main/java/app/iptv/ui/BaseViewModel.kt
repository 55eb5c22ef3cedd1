package app.iptv.ui

import androidx.lifecycle.MutableLiveData
import app.repository.ContentRepository as ChannelRepository
import app.repository.HistoryDao
import app.repository.SessionDao
import app.repository.UserDao
import base.ViewModelBase
import common.SettingsStore
import messaging.MessageHandler

/**
 * parent, historyDao and sessionDao default to null and are passed unchanged to ViewModelBase.
 */
abstract class BaseViewModel(
    handler: MessageHandler,
    val parent: SettingsStore? = null,
    userDao: UserDao,
    historyDao: HistoryDao? = null,
    channelRepo: ChannelRepository,
    sessionDao: SessionDao? = null
): ViewModelBase(
    handler,
    parent,
    userDao,
    historyDao,
    channelRepo,
    sessionDao
) {
    /**
     * Holds no value at first, so observers get nothing until the first value is set.
     */
    val loadingState = MutableLiveData<Boolean>()
}
