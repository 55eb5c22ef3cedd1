/*
 * Lists the channels of one category by name. The category id comes from the "category" argument,
 * and the fragment-scoped CategoriesViewModel fetches that category's channels. The result goes to
 * a UiStateHandler of kind 4, and clicks go to an ActionHandler of kind 7.
 */
package app.channels

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.callbacks.ActionHandler
import app.categories.CategoriesViewModel
import app.list.ItemListAdapter
import app.list.listView
import app.ui.UiFragment
import app.ui.handlers.UiStateHandler
import com.welbera.androidiptv.main.preview.PlayerViewModel
import com.welbera.dataprovider.models.Channel

/**
 * The channels of the category in the "category" argument; a click plays the channel.
 */
class ChannelsFragment : UiFragment() {

    /**
     * A new instance per fragment, separate from any CategoriesViewModel the categories screen
     * holds.
     */
    private val viewModel: CategoriesViewModel by viewModels()
    val playerViewModel: PlayerViewModel by activityViewModels()

    /**
     * Each row shows just the channel name.
     */
    val adapter = ItemListAdapter<Channel> { it.name }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.context.listView(adapter)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Receives the clicked Channel.
        adapter.onItemClick = ActionHandler(7, this)
        // Missing arguments or a missing key both give -1; for example, with no arguments the
        // repository is asked for the channels of category -1.
        val category = arguments?.getInt("category", -1) ?: -1
        // channelsOf returns a new LiveData on every call, so each recreated view fetches the list
        // again.
        viewModel.channelsOf(category).observe(viewLifecycleOwner, UiStateHandler(4, this)::invoke)
    }
}
