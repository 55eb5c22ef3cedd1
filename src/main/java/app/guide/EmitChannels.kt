/*
 * Re-emits the channel flow for catId into collector; a non-numeric channelFilter is passed as
 * null.
 */
package app.guide

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

suspend fun GuideViewModel.emitChannels(
    collector: FlowCollector<Any?>,
    catId: Int,
) {
    collector.emitAll(channelRepository.getChannels(catId, preferences.channelFilter.toIntOrNull()))
}
