package series

import app.iptv.ui.BaseViewModel
import core.SettingsStore
import repository.CategoryDao
import repository.ContentRepository
import repository.HistoryDao
import repository.SessionDao
import repository.UserDao

import com.welbera.dataprovider.models.SortOrder

import kotlinx.coroutines.CoroutineExceptionHandler

import androidx.lifecycle.MutableLiveData

class SeriesViewModel (
    parent : ContentRepository,
    private val sourceRepository: CategoryDao,
    sessionDao: SessionDao,
    userDao: UserDao,
    settings: SettingsStore,
    historyDao: HistoryDao,
    handler: CoroutineExceptionHandler,
) : BaseViewModel(handler,settings,userDao,historyDao,parent,sessionDao) {
    /**
     * Read once at construction and never updated afterwards.
     */
    val sortOrder : SortOrder

    init {
        val settingsSortOrder = settings.preferences.key("key_series_sort_order2").get(String::class) ?: SortOrder.DEFAULT.name
        // A stored name that matches no SortOrder constant falls back to the default.
        sortOrder = SortOrder.values().firstOrNull { it.name == settingsSortOrder } ?: SortOrder.DEFAULT
    }

    // Starts at the stored order; a new value reloads the grid in that order.
    val sortOrderLiveData = MutableLiveData<SortOrder?>(sortOrder)

    fun category(categoryId: Int, sort: SortOrder) = sourceRepository.category(categoryId, sort)
}
