package app.favorites

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.list.ItemListAdapter
import app.main.MainViewModel
import app.ui.callbacks.CallbackDispatcher2
import com.welbera.androidiptv.main.PlayerMode
import com.welbera.androidiptv.main.preview.PlayerViewModel
import com.welbera.dataprovider.models.FavoriteWithData

class FavoritesFragment : Fragment() {

    val viewModel: N3.f by viewModels()
    val mainViewModel: MainViewModel by viewModels({ requireParentFragment() })
    val playerViewModel: PlayerViewModel by activityViewModels()

    val adapter = ItemListAdapter<FavoriteWithData> { it.name }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@FavoritesFragment.adapter
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        adapter.onItemClick = CallbackDispatcher2(3, this)
        viewModel.favorites.observe(viewLifecycleOwner) { adapter.submitList(it) }
        // A channel opened from the list plays in the preview; a second click makes it full screen.
        viewModel.currentChannel.observe(viewLifecycleOwner) { channel ->
            if (channel != null) {
                playerViewModel.setChannel(channel)
                playerViewModel.setMode(PlayerMode.PREVIEW)
            }
        }
    }
}
