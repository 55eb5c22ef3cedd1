package app.channels

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.ActionHandler
import app.list.ItemListAdapter
import app.main.MainViewModel
import app.ui.handlers.UiStateHandler
import com.welbera.dataprovider.models.Channel

class ChannelsFragment : Fragment() {

    private val sharedViewModel: MainViewModel by viewModels({ requireParentFragment() })

    val adapter = ItemListAdapter<Channel> { it.name }

    fun mainViewModel() = sharedViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@ChannelsFragment.adapter
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        adapter.onItemClick = ActionHandler(7, this)
        val onChannels = UiStateHandler(4, this)
        sharedViewModel.channels.observe(viewLifecycleOwner) { onChannels(it) }
    }
}
