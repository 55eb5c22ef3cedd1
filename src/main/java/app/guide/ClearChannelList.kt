/*
 * Empties the guide's epgViewer list by submitting an empty PagingData.
 */
package app.guide

import androidx.paging.PagingData
import com.welbera.androidiptv.databinding.FragmentGuideBinding

suspend fun GuideFragment.clearChannelList(binding: FragmentGuideBinding) {
    binding.epgViewer.submitData(PagingData.empty())
}
