/*
 * Builds the home screen's rows. At creation it fetches the section list and turns each visible
 * section into a SectionData that pairs the section with a row index and a paging flow. After each
 * section it publishes the list gathered so far through sectionsState. updateSection picks the
 * data source by section type: fixed single pages for recent movies and shows, 20-item Pagers for
 * recently watched and movie or series categories, the channel repository's flow for live
 * categories, and a background item load for every other type.
 */
package com.welbera.androidiptv.main.home

import kotlinx.coroutines.CoroutineExceptionHandler

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn

import app.iptv.ui.BaseViewModel

import base.HomeItem

import com.welbera.dataprovider.models.AppItem
import com.welbera.dataprovider.models.AppTheme
import com.welbera.dataprovider.models.Channel
import com.welbera.dataprovider.models.ChannelResult
import com.welbera.dataprovider.models.MovieResult
import com.welbera.dataprovider.models.Section
import com.welbera.dataprovider.models.SeriesResult

import java.util.HashMap

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import network.Resource

import repository.CategoryRepository
import repository.ChannelRepository
import repository.FavoriteRepository
import repository.HistoryRepository
import repository.MovieRepository
import repository.SectionRepository
import repository.SeriesRepository
import repository.UserRepository

import utils.AppSettings
import utils.SingleLiveEvent

/**
 * Favorite, category, history and exception-handler arguments are only forwarded to BaseViewModel.
 */
class HomeViewModel(
    private val sectionRepository: SectionRepository,
    categoryRepository: CategoryRepository,
    private val movieRepository: MovieRepository,
    favoriteRepository: FavoriteRepository,
    private val seriesRepository: SeriesRepository,
    private val channelRepository: ChannelRepository,
    val userRepository: UserRepository,
    historyRepository: HistoryRepository,
    handler: CoroutineExceptionHandler,
    private val settings: AppSettings
) : BaseViewModel(handler, settings, favoriteRepository, userRepository, categoryRepository, historyRepository) {

    val movies = SingleLiveEvent<MovieResult>()
    val channels = SingleLiveEvent<ChannelResult>()
    val seriesList = SingleLiveEvent<SeriesResult>()
    val sectionsState = MutableStateFlow<List<SectionData>>(emptyList())
    val appItems = SingleLiveEvent<AppItem>()
    val appItemsById: HashMap<Int, AppItem> = HashMap()
    public var currentChannel: Channel? = null
    val themesById: HashMap<Int, AppTheme> = HashMap()

    // The item last picked on the screen.
    var selectedItem: HomeItem.Selection? = null

    fun onItemSelected(selection: HomeItem.Selection) {
        selectedItem = selection
    }

    /**
     * height receives the rowIndex worked out in loadSections, so it is always -1 or 0.
     */
    data class SectionData(val section: Section, val height: Int, val items: Flow<PagingData<out Any>>)

    /**
     * Loading starts as soon as the view model is constructed, so collectors of sectionsState
     * first see the empty list.
     */
    init {
        viewModelScope.launch {
            loadSections()
        }
    }

    private suspend fun loadSections() {
        val response = sectionRepository.fetchSections()
        // A failed response or null data returns early and leaves sectionsState at its empty
        // initial value.
        if (response.status != Resource.Status.SUCCESS) {
            return
        }

        val sections = response.data ?: return
        val data = mutableListOf<SectionData>()

        // For example, a MOVIE_CATEGORY section gets -1 while a LIVE_CATEGORY section gets 0.
        sections.forEach { section ->
            val rowIndex = if (section.type == Section.Predefined.RECENT_MOVIES ||
                    section.type == Section.Predefined.RECENT_SHOWS ||
                    section.type == Section.Predefined.RECENTLY_WATCHED ||
                    section.type == Section.Predefined.MOVIE_CATEGORY ||
                    section.type == Section.Predefined.SERIES_CATEGORY) {
                -1
            } else 0

            // Only sections whose visible is 1 get a row; the others are skipped but still trigger the
            // publish below.
            if (section.visible == 1) {
                // updateSection suspends, so sections are resolved one at a time in list order. A
                // section that loads its items waits for that call before the next section starts.
                val itemData = updateSection(section)
                data.add(SectionData(section, rowIndex, itemData))
            }

            // A fresh copy is published so collectors never hold the list that is still being
            // filled. StateFlow drops a value equal to its current one, so publishing after a
            // skipped section emits nothing new.
            sectionsState.value = data.map { it }
        }
    }

    private suspend fun updateSection(section: Section): Flow<PagingData<out Any>> {
        // Every branch except else returns directly; only the else result reaches the status check
        // below.
        val response = when(section.type) {
            Section.Predefined.RECENT_MOVIES -> {
                // The recent() list is wrapped as one static page that never loads more.
                return flowOf(PagingData.from(movieRepository.dao.recent()))
            }
            Section.Predefined.RECENT_SHOWS -> {
                return flowOf(PagingData.from(seriesRepository.dao.recent()))
            }
            Section.Predefined.RECENTLY_WATCHED -> {
                // Pager calls this lambda for a new PagingSource on each refresh. cachedIn lets
                // collectors share loaded pages for as long as viewModelScope lives.
                return Pager(PagingConfig(pageSize = 20)) {
                    channelRepository.recentlyWatched()
                }.flow.cachedIn(viewModelScope)
            }
            Section.Predefined.LIVE_CATEGORY -> {
                // toIntOrNull passes null when liveOption is not numeric, for example "abc".
                return channelRepository.live(section.categoryId, settings.liveOption.toIntOrNull()).cachedIn(viewModelScope)
            }
            Section.Predefined.MOVIE_CATEGORY -> {
                val categoryId = section.categoryId
                return Pager(PagingConfig(pageSize = 20)) {
                    movieRepository.category(categoryId)
                }.flow.cachedIn(viewModelScope)
            }
            Section.Predefined.SERIES_CATEGORY -> {
                val categoryId = section.categoryId
                return Pager(PagingConfig(pageSize = 20)) {
                    seriesRepository.category(categoryId)
                }.flow.cachedIn(viewModelScope)
            }
            else -> {
                val sectionId = section.id
                // The repository call runs on backgroundContext while this function suspends until
                // it returns.
                withContext(backgroundContext) {
                    sectionRepository.items(sectionId)
                }
            }
        }

        // A success with null data becomes an empty page, and any other status returns
        // PagingData.empty().
        if (response.status == Resource.Status.SUCCESS) {
            return flowOf(PagingData.from(response.data ?: emptyList()))
        }

        return flowOf(PagingData.empty())
    }


}
