/*
 * Data models for on-demand content, home-screen rows, search results and favourites.
 */
package com.welbera.dataprovider.models

/**
 * Serializable so a whole movie can travel in fragment arguments; streamId defaults to id.
 */
data class Movie(
    val id: Int,
    val name: String?,
    val poster: String? = null,
    val categoryId: Int = 0,
    val ext: String = "mp4",
    val added: Long = 0,
    val streamId: Int = id,
) : java.io.Serializable

typealias MovieResult = Movie

data class SeriesResult(val seriesId: Int, val name: String?, val cover: String? = null, val categoryId: Int = 0, val added: Long = 0) {
    val id get() = seriesId
}

/** A series episode; seriesId and the watch fields are filled in from the local watch record. */
data class Episode(val id: Int, val title: String, val season: Int = 1, val ext: String = "mp4") {
    /**
     * These fields are declared outside the constructor, so they are not part of equals, hashCode
     * or copy.
     */
    var seriesId = 0
    var lastWatched = 0L
    var watchStatus = ""
    val status get() = watchStatus
}

/**
 * DEFAULT, like a null sort, makes StreamDao.page order by rowid.
 */
enum class SortOrder { DEFAULT, NAME, ADDED }

data class SearchResult(val type: String, val id: Int, val name: String?)

data class FavoriteWithData(val type: String, val streamId: Int, val name: String? = null, val image: String? = null)

/** A home-screen row from the backend. */
data class Section(val id: Int, val title: String, val type: Predefined, val visible: Int, val categoryId: Int = 0) {
    enum class Predefined { RECENT_MOVIES, RECENT_SHOWS, RECENTLY_WATCHED, LIVE_CATEGORY, MOVIE_CATEGORY, SERIES_CATEGORY, CUSTOM }
}
