package app.categories

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import app.repository.ChannelRepository
import app.repository.PlaylistRepo
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers

/**
 * The categories screen's view model.
 */
class CategoriesViewModel(
    private val playlistRepo: PlaylistRepo,
    private val channelRepository: ChannelRepository,
    handler: CoroutineExceptionHandler,
) : ViewModel() {
    private val dispatcher = Dispatchers.IO + handler

    val categories = liveData(dispatcher) { emit(playlistRepo.categories()) }

    /** Index of the clicked category, -1 when none. */
    val categoryIndex = MutableLiveData(-1)

    fun channelsOf(categoryId: Int) = liveData(dispatcher) { emit(channelRepository.channels(categoryId)) }

    /** Row position to that row's channels; a click on a category loads its row. */
    val channels = categoryIndex.switchMap { index ->
        liveData(dispatcher) {
            val category = categories.value?.getOrNull(index) ?: return@liveData
            emit(mapOf(index to channelRepository.channels(category.id)))
        }
    }
}
