/*
 * Looks up a channel by id and sets it as the selected channel.
 */
package app.preview.controller

import com.welbera.dataprovider.models.Channel
import kotlinx.coroutines.flow.MutableStateFlow

class ShowChannelAction(
    private val viewModel: LiveControllerViewModel,
    private val channelId: Int
) {
    /**
     * This is the same flow as currentChannel, which the player reads as selectedChannel.
     */
    private val stateFlow: MutableStateFlow<Channel?> = viewModel.currentChannel

    suspend fun invoke() {
        stateFlow.value = viewModel.channelRepository.getChannel(channelId)
    }
}
