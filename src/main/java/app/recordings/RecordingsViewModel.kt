/*
 * Exposes the stored recordings and looks up the channel and programme of whichever recording is
 * focused. A new value in the selected holder re-runs the lookup through switchMap. The stop,
 * delete and cancel actions each launch in viewModelScope and stop when the view model is cleared.
 */
package app.recordings

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.repository.ChannelRepository
import com.welbera.recording.RecordingRepository
import com.welbera.recording.db.Recording
import kotlinx.coroutines.launch

/** The recordings list, the focused recording and its channel and programme. */
class RecordingsViewModel(
    application: Application,
    private val recordingRepository: RecordingRepository,
    private val channelRepository: ChannelRepository,
) : AndroidViewModel(application) {
    /**
     * A null value clears the selection, and selection then emits (null, null).
     */
    private val selected = MutableLiveData<Recording?>()

    /**
     * The repository flow is collected only while the LiveData has active observers.
     */
    val recordings = recordingRepository.recordings().asLiveData()

    /**
     * Only the latest selection's result reaches observers. The liveData block runs in a
     * coroutine, so the suspending repository calls are allowed there.
     */
    val selection = selected.switchMap { recording ->
        liveData {
            // The channel is looked up first, then the programme; either half of the pair is null
            // when its lookup finds nothing.
            emit(recording?.let { channelRepository.channel(it.channelId) } to recording?.let { channelRepository.program(it.programId) })
        }
    }

    /**
     * Returns the mutable selection holder itself; setting its value triggers the selection lookup
     * above.
     */
    fun getRecordings() = selected

    fun stop(recording: Recording) = viewModelScope.launch { recordingRepository.stop(recording) }

    /**
     * Both calls suspend in order, so the recording is stopped before it is deleted.
     */
    fun delete(recording: Recording, stopFirst: Boolean) = viewModelScope.launch {
        if (stopFirst) recordingRepository.stop(recording)
        recordingRepository.delete(recording)
    }

    fun cancel(recording: Recording) = viewModelScope.launch { recordingRepository.cancel(recording) }
}
