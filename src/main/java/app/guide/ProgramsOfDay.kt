/*
 * Reads the stored programs of channel c for the day dayOffset days before today, passing start
 * and end as epoch millis.
 */
package app.guide

import com.welbera.dataprovider.models.ChannelResult
import com.welbera.dataprovider.models.Menu
import org.joda.time.DateTime
import org.joda.time.base.BaseDateTime

suspend fun GuideFragment.programsOfDay(
    c: ChannelResult,
    it: Menu,
): Any? {
    val viewModel = guideViewModel
    val channelId = c.id
    val days = it.dayOffset
    // For example, dayOffset 2 starts at midnight two days ago and dayOffset 0 at today's
    // midnight.
    val start = DateTime.now().minusDays(days).withTimeAtStartOfDay()
    // Today ends now; earlier days end at the last second of that day
    val end: BaseDateTime = if (days == 0) {
        DateTime.now()
    } else {
        start.withTime(23, 59, 59, 0)
    }
    return viewModel.epgRepository.programDao.getPrograms(channelId, start.millis, end.millis)
}
