package ui

import androidx.paging.PagingSource
import com.welbera.dataprovider.models.SeriesResult
import com.welbera.dataprovider.models.SortOrder
import series.SeriesViewModel

// Builds a fresh source each time the pager asks, for one category (-1 is all) in one order.
class PagingSourceProvider(
    private val viewModel: SeriesViewModel,
    private val categoryId: Int,
    private val sort: SortOrder,
    val kind: Int
) : () -> PagingSource<Int, SeriesResult> {
    override fun invoke() = viewModel.category(categoryId, sort)
}
