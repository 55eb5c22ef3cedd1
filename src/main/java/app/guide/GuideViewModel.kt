/*
 * Keeps the guide's selected category as a StateFlow and derives the paged channel stream from it.
 * It also exposes the settings and repositories that GuideFragment and the guide's extension
 * functions call directly.
 */
package app.guide

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.core.SettingsStore
import app.repository.ChannelRepository
import app.repository.ContentRepository
import app.repository.LocalRepository
import app.repository.PlaylistRepo
import app.repository.UserDao
import com.welbera.recording.RecordingRepository
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.transformLatest

/** Guide state: the selected category and its channels, with the repositories the guide's actions use. */
class GuideViewModel(
    application: Application,
    val preferences: SettingsStore,
    val channelRepository: ChannelRepository,
    val epgRepository: PlaylistRepo,
    val favoriteRepository: UserDao,
    val recordingRepository: RecordingRepository,
    val reminderRepository: LocalRepository,
    val reportRepository: ContentRepository,
    dispatcher: CoroutineExceptionHandler,
) : AndroidViewModel(application) {
    /**
     * Starts at -1, all categories. A StateFlow skips a value equal to the current one, so setting
     * the same id again neither clears the list nor reloads channels.
     */
    val categoryId = MutableStateFlow(-1)

    // A new category cancels the previous channel list.
    @OptIn(ExperimentalCoroutinesApi::class)
    val channels = categoryId.transformLatest { emitChannels(this, it) }
}
