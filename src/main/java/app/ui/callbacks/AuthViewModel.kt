/*
 * Wraps the repository's sign-in for the UI: authorize() gives a LiveData that runs the call on
 * the IO dispatcher and emits its one result, while onAuthorize() posts the result into authState.
 */
package app.ui.callbacks

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import app.repository.AuthRepository
import auth.AuthState
import common.SettingsStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AuthViewModel(
    val repository: AuthRepository,
    settingsStore: SettingsStore
) : ViewModel() {

    val preferences = settingsStore.preferences

    val config = settingsStore.liveData

    // The result of a retried sign-in.
    val authState = MutableLiveData<AuthState>()

    fun authorize() = liveData {
        emit(withContext(Dispatchers.IO) { repository.authorize() })
    }

    /**
     * Runs in the caller's coroutine context, with no switch to the IO dispatcher.
     */
    suspend fun authenticate(): AuthState = repository.authorize()

    suspend fun onAuthorize() = authState.postValue(authenticate())
}
