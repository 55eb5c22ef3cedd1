/*
 * Supplies three LiveData streams, themes, apps and messages, each built with the liveData
 * builder. Each one runs its repository load in backgroundContext once it is first observed.
 * themeState holds values that other code sets.
 */
package app.themes

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import app.common.ThemeState
import app.core.SettingsStore
import app.iptv.ui.BaseViewModel
import app.repository.AccountRepository
import app.repository.ContentRepository
import app.repository.UserDao
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * The view model of the themes, apps and messages screens.
 */
class ThemesViewModel(
    contentRepository: ContentRepository,
    accountRepository: AccountRepository,
    settings: SettingsStore,
    favoriteDao: UserDao,
    handler: CoroutineExceptionHandler,
) : BaseViewModel(handler, settings, favoriteDao, null, contentRepository, null) {

    val themes = liveData(backgroundContext) {
        // loadingState is raised only around the themes and apps loads; messages loads without it.
        loadingState.postValue(true)
        emit(contentRepository.themes())
        loadingState.postValue(false)
    }

    val apps = liveData(backgroundContext) {
        loadingState.postValue(true)
        emit(contentRepository.apps())
        loadingState.postValue(false)
    }

    val messages = liveData(backgroundContext) { emit(contentRepository.messages()) }

    val themeState = MutableLiveData<ThemeState>()
}
