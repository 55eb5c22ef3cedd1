/*
 * Starts a guide channel, either in the internal player or by sending its stream URL to an
 * external player app. The current playback state is read first, then every player and activity
 * call runs on Dispatchers.Main. Any exception is printed and swallowed, so callers see no error.
 */
package app.guide

import app.main.PlayerMode
import com.welbera.dataprovider.models.Channel
import com.welbera.dataprovider.models.PlayerItem
import com.welbera.dataprovider.models.Program
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import players.PlayerItems
import util.openWithPlayer

suspend fun GuideFragment.guidePlayCoroutine(
    channel: Channel,
    playerItem: PlayerItem,
    program: Program?,
    showFullscreen: Boolean
) {
    try {
        val data = playerViewModel.playback.state.value
        var entry: Channel? = null
        val queue = data.playlist
        // entry stays null unless a non-empty playlist is loaded, which turns off the reuse branch
        // below.
        if (queue != null && queue.items.isNotEmpty()) {
            entry = data.channel
        }

        withContext(Dispatchers.Main) {
            // setChannel runs before the branch choice, so it also happens when an external player
            // is opened.
            playerViewModel.setChannel(channel)
            if (playerItem == PlayerItems.INTERNAL) {
                val section = entry
                // Reuse the queued entry when the same channel (and program, if any) is already loaded
                if (section != null && data.channel?.id == channel.id &&
                    (program == null || data.catchupProgram?.let { it.id == program.id } == true)
                ) {
                    // With an empty preferredPlayer package name the loaded stream is shown
                    // fullscreen; otherwise its ts URL is opened in that package.
                    if (mainViewModel.repository.preferredPlayer.packageName == "") {
                        playerViewModel.setMode(PlayerMode.FULLSCREEN)
                        return@withContext
                    }
                    // The !! throws if user or server is null, and the catch below absorbs that.
                    val user = mainViewModel.repository.user!!
                    val server = mainViewModel.repository.server!!
                    val url = section.getStreamUrl(user, server, "ts")
                    requireActivity().openWithPlayer(url, mainViewModel.repository.preferredPlayer.packageName)
                    return@withContext
                }
                val categoryId = guideViewModel.categoryId.value
                // A missing program is passed as id -1.
                playerViewModel.loadChannel(categoryId, channel, program?.id ?: -1)
                if (showFullscreen) {
                    playerViewModel.setMode(PlayerMode.FULLSCREEN)
                } else {
                    playerViewModel.setMode(PlayerMode.PREVIEW)
                }
            } else {
                // Any player item other than INTERNAL opens the channel's ts stream in the app
                // named by its packageName.
                val user = mainViewModel.repository.user!!
                val server = mainViewModel.repository.server!!
                val url = channel.getStreamUrl(user, server, "ts")
                requireActivity().openWithPlayer(url, playerItem.packageName)
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
