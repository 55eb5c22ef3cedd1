/*
 * Creates a new forward-only paging source for the query each time it is invoked. Page numbers are
 * passed to the repository's search together with the requested load size.
 */
package search

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.search.SearchViewModel
import com.welbera.dataprovider.models.SearchResult

/**
 * Paging source factory for one query; pages are numbered from 0.
 */
class SearchRequest(
    private val viewModel: SearchViewModel,
    private val query: String,
) : () -> PagingSource<Int, SearchResult> {
    override fun invoke() = object : PagingSource<Int, SearchResult>() {
        // Returning null makes a refresh start again from page 0.
        override fun getRefreshKey(state: PagingState<Int, SearchResult>): Int? = null

        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, SearchResult> {
            val page = params.key ?: 0
            val items = viewModel.contentRepository.search(query, page, params.loadSize)
            // Paging only goes forward, and an empty page ends it. For example, a first load has
            // key null, so it reads page 0; if that returns items, the next key is 1.
            return LoadResult.Page(items, null, if (items.isEmpty()) null else page + 1)
        }
    }
}
