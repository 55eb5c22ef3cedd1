package playback

import app.callbacks.ContextMenuDialog
import app.utils.EpisodeSource
import com.welbera.dataprovider.models.Episode
import episodes.EpisodesFragment
import menuitems.ContextMenuItem

// The episode menu's choice: 1 continues, 2 plays from the start, 100 + n opens with player item n.
class EpisodeMenuCallback(
    private val fragment: EpisodesFragment,
    private val episodes: List<Episode>,
    private val index: Int,
    private val dialog: ContextMenuDialog
) : (ContextMenuItem) -> Unit {
    override fun invoke(item: ContextMenuItem) {
        when {
            item.id == 1 -> fragment.showEpisodes(episodes, index, false, EpisodeSource.EPISODES)
            item.id == 2 -> fragment.showEpisodes(episodes, index, true, EpisodeSource.EPISODES)
            item.id >= 100 -> {
                val player = fragment.episodesViewModel.playerItems.find { it.id == item.id - 100 } ?: return
                fragment.showEpisodes(episodes, index, false, EpisodeSource.EPISODES, player.packageName)
            }
            // The Open With parent only opens its sub-menu.
            else -> return
        }
        dialog.dismiss()
    }
}
