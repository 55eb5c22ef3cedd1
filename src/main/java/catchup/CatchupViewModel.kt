package catchup

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.core.SettingsStore
import app.repository.CatchupSource
import app.repository.CategoryDao
import app.repository.ChannelDao
import app.repository.ChannelRepository
import app.repository.ContentRepository
import app.repository.SessionDao
import app.repository.UserDao
import com.welbera.dataprovider.models.Menu
import com.welbera.dataprovider.models.Program
import kotlinx.coroutines.CoroutineExceptionHandler
import org.joda.time.DateTime

/** Catch-up state: all channels, the aired programmes of a day, and the programme last picked. */
class CatchupViewModel(
    private val catchupSource: CatchupSource,
    contentRepository: ContentRepository,
    channelRepository: ChannelRepository,
    channelDao: ChannelDao,
    categoryDao: CategoryDao,
    sessionDao: SessionDao,
    settings: SettingsStore,
    favoriteDao: UserDao,
    dispatcher: CoroutineExceptionHandler,
) : ViewModel() {
    var hadFocus = false
    val selectedProgram = MutableLiveData<Program>()
    val channels = channelRepository.getChannels(-1, settings.channelFilter.toIntOrNull())

    // The chosen day from midnight; the source ends it at now at the latest.
    suspend fun programs(channelId: Int, menu: Menu): List<Program> {
        val start = DateTime.now().minusDays(menu.dayOffset).withTimeAtStartOfDay()
        return catchupSource.programs(channelId, start.millis, start.withTime(23, 59, 59, 0).millis)
    }
}
