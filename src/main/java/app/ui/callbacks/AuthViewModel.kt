package app.ui.callbacks

import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import app.repository.AuthRepository
import common.SettingsStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AuthViewModel(
    val repository: AuthRepository,
    settingsStore: SettingsStore
) : ViewModel() {

    val preferences = settingsStore.preferences

    /**
     * Each call returns a new LiveData. The repository call runs on IO, and its result is emitted
     * once.
     */
    fun authorize() = liveData {
        emit(withContext(Dispatchers.IO) { repository.authorize() })
    }
}
