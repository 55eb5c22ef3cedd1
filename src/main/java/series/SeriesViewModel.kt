package series

import app.iptv.ui.BaseViewModel
import core.SettingsStore
import repository.CategoryDao
import repository.ContentRepository
import repository.HistoryDao
import repository.SessionDao
import repository.UserDao

import com.welbera.dataprovider.models.SortOrder2

import M7.D_2

import p0.O_2

class SeriesViewModel (
    parent : ContentRepository,
    private val sourceRepository: CategoryDao,
    sessionDao: SessionDao,
    userDao: UserDao,
    settings: SettingsStore,
    historyDao: HistoryDao,
    handler: D_2,
) : BaseViewModel(handler,settings,userDao,historyDao,parent,sessionDao) {
    /**
     * Read once at construction and never updated afterwards.
     */
    val sortOrder : SortOrder2

    init {
        O_2<Any?>()
        val settingsSortOrder = settings.preferences.key("key_series_sort_order2").get(String::class) ?: SortOrder2.DEFAULT.name
        // valueOf throws IllegalArgumentException if the stored name matches no SortOrder2
        // constant.
        sortOrder = SortOrder2.valueOf(settingsSortOrder)
    }
}
