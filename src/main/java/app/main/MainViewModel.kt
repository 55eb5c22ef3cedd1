/*
 * Holds the main screen's state and runs playlist and guide syncing. On creation it sets the crash
 * reporter's user and, if a user is stored, subscribes to that user's push topic; onCleared drops
 * that subscription. syncPlaylist posts a loading status, runs the repository sync in
 * viewModelScope, posts a status for the result, stores the time on full success, then enqueues
 * the forced EPG worker.
 */
package app.main

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.impl.WorkManagerImpl
import androidx.work.workDataOf
import app.core.NotificationService
import app.core.SettingsStore
import app.core.SingleLiveEvent
import app.core.tickerFlow
import app.model.IconItem
import app.repository.ChannelRepo
import app.repository.EpgRepo
import app.repository.PlaylistRepo
import app.repository.PlaylistSyncRepo
import app.repository.UserRepo
import app.repository.io
import app.status.AppStatus
import app.ui.callbacks.SwitchableCallback
import app.util.DateFormatter
import com.bugsnag.android.Bugsnag
import com.welbera.dataprovider.models.Channel
import com.welbera.androidiptv.workmanager.SyncWorker
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * handler receives any exception thrown in syncPlaylist's coroutine, in which case the forced EPG
 * update at its end does not run.
 */
class MainViewModel(
    application: Application,
    private val playlistRepository: PlaylistSyncRepo,
    playlistRepo: PlaylistRepo,
    epgRepository: EpgRepo,
    channelRepository: ChannelRepo,
    userRepository: UserRepo,
    val settings: SettingsStore,
    private val notificationService: NotificationService,
    private val handler: CoroutineExceptionHandler,
) : AndroidViewModel(application) {
    val settingsFlow = settings.liveData

    // The session (user, server, preferred player) under the name the guide screen reads it by.
    val repository get() = settings

    /**
     * Read once at construction, so it and currentPlaylist keep this value even if the stored
     * setting changes.
     */
    val baseUrl: String = settings.baseUrl

    /**
     * Exposed as mutable, so callers can set a status directly.
     */
    val status: MutableLiveData<AppStatus>
        get() = statusLiveData

    private val statusLiveData = SingleLiveEvent<AppStatus>()

    val syncMessage: LiveData<Any>
        get() = messageLiveData

    private val messageLiveData = SingleLiveEvent<Any>()

    val epgUpdated: LiveData<IconItem>
        get() = epgLiveData

    private val epgLiveData =
        SingleLiveEvent<IconItem>()

    val toastMessage: LiveData<Unit>
        get() = toastLiveData

    private val toastLiveData = SingleLiveEvent<Unit>()
    /**
     * Posted by the push callback when a message for topic arrives; as a plain MutableLiveData it
     * hands the last value to each new observer.
     */
    val syncFinished = MutableLiveData<Unit>()
    // The package of an app picked on the home screen, launched once.
    val appLaunch = MutableLiveData<common.Event<String>>()


    /**
     * Starts empty, and loadPlaylist with an empty source resets it to empty.
     */
    val playlistItems = MutableStateFlow(emptyList<Any>())
    private val retryFlow = tickerFlow(Duration.ZERO, 1.toDuration(DurationUnit.SECONDS))
    val playlistStatus: LiveData<UiStatus>
        get() = playlistStatusLiveData

    private val playlistStatusLiveData = SingleLiveEvent<UiStatus>()

    val loading: LiveData<Boolean>
        get() = loadingLiveData

    private val loadingLiveData = SingleLiveEvent<Boolean>()
    val userSettingsFlow = settingsFlow.map(SwitchableCallback(2))

    /**
     * Starts NORMAL; the main screen's backdrop callback skips new backdrops while this is
     * FULLSCREEN, except a null one.
     */
    val fullscreenState = MutableStateFlow(FullscreenState.NORMAL)

    // The channel playing and the item picked in the lists, kept while the main screen lives.
    val selection = Selection()

    val playlistUpdates: StateFlow<List<Any>>
        get() = playlistItems

    // The stored user's topic when this view model was created.
    private val topic = settings.user?.username

    init {
        val id = settings.user?.username
        val name = settings.user?.username
        // Both id and name are the username and the email is empty; with no stored user both are
        // null.
        Bugsnag.setUser(id, "", name)
        // Tied to the topic captured at creation, so a user stored later gets no subscription from
        // this instance.
        if (topic != null) {
            notificationService.subscribe(topic, ChannelCallback(topic, 0, this))
        }
    }

    /**
     * Unsubscribes the topic subscribed at creation, whichever user is stored at this point.
     */
    override fun onCleared() {
        if (topic != null) {
            notificationService.unsubscribe(topic)
        }
    }

    /**
     * Enqueues a one-time SyncWorker with the new EPG source as input under the unique name
     * forceguide; REPLACE cancels any pending or running forceguide work first, so only the latest
     * request runs.
     */
    fun forceEpgUpdate(newEpgUrl: String) {
        Bugsnag.leaveBreadcrumb("Using force push to update EPG")
        val data = workDataOf("NEW_EPG_SOURCE" to newEpgUrl)
        val workRequest = OneTimeWorkRequest.Builder(SyncWorker::class.java)
            .setInputData(data)
            .build()
        WorkManagerImpl.getInstance(getApplication()).enqueueUniqueWork("forceguide", ExistingWorkPolicy.REPLACE, listOf(workRequest))
    }

    fun initialize() = syncPlaylist()

    private val categorySource = playlistRepo
    private val channels = channelRepository

    suspend fun channel(id: Int) = channels.getChannel(id)

    suspend fun lastChannel() = channels.lastWatched()

    // The categories of one content type ("live", "movie" or "series").
    suspend fun categories(type: String) = io { categorySource.programDao.categories(type) }

    // The item picked in the lists.
    val selectedItem = MutableLiveData<Any?>()

    /**
     * Uses value, so it must be called on the main thread; selection.selectedItem then returns
     * this channel.
     */
    fun playChannel(channel: Channel) {
        selection.currentChannel = channel
        selectedItem.value = channel
    }

    // The playlist source; loading "" clears the shown playlist and loading a source syncs it again.
    val currentPlaylist get() = baseUrl

    fun loadPlaylist(source: String) {
        if (source.isEmpty()) playlistItems.value = emptyList() else syncPlaylist()
    }

    // Forgets the last sync time, so the next sync is a full one.
    fun resetSync() = settings.preferences.preference("playlist_update").put(null)

    fun syncPlaylist() {
        Bugsnag.leaveBreadcrumb("Trying to sync playlist")
        // Set synchronously before launching, so syncPlaylist must run on the main thread; results
        // inside the coroutine use postValue.
        playlistStatusLiveData.value = UiStatus("Loading Data, Please wait..", true)
        viewModelScope.launch(handler) {
            // A result other than the three named posts no status and stores no time, but the EPG
            // update below still runs.
            when (playlistRepository.sync()) {
                PlaylistSyncRepo.SyncResult.SUCCESS -> {
                    Bugsnag.leaveBreadcrumb("Playlist updated successfully")
                    playlistStatusLiveData.postValue(UiStatus("Data updated successfully", false))
                    val currentTimeMillis = System.currentTimeMillis()
                    // Only full success stores the time, in milliseconds, under playlist_update,
                    // the key resetSync clears.
                    DateFormatter.putLong(settings.preferences.preference("playlist_update"), currentTimeMillis)
                }
                PlaylistSyncRepo.SyncResult.PARTIAL -> {
                    Bugsnag.leaveBreadcrumb("Playlist partially updated")
                    playlistStatusLiveData.postValue(UiStatus("Some of the data couldn't be updated", false))
                }
                PlaylistSyncRepo.SyncResult.ERROR -> {
                    Bugsnag.leaveBreadcrumb("Error updating playlist")
                    playlistStatusLiveData.postValue(UiStatus("There was an error updating playlist", false))
                }
                else -> Unit
            }
            // Reached after every result that returns normally, with the EPG URL stored in
            // settings at that moment.
            forceEpgUpdate(settings.epgUrl)
        }
    }

    /**
     * selectedItem reads the view model's live data on each access, while currentChannel is set
     * here by playChannel.
     */
    inner class Selection {
        var currentChannel: Channel? = null
        val selectedItem get() = this@MainViewModel.selectedItem.value
    }
}
