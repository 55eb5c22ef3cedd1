package app.categories

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.iptv.ui.GroupedAdapter
import app.main.MainViewModel
import app.ui.callbacks.CallbackDispatcher2
import app.ui.handlers.UiStateHandler
import com.welbera.dataprovider.models.Category
import rows.CategoryRowViewHolder

class CategoriesFragment : Fragment() {

    val viewModel: d4.d by viewModels()
    val mainViewModel: MainViewModel by viewModels({ requireParentFragment() })

    val categories: List<Category>
        get() = viewModel.categories.value.orEmpty()

    val adapter = CategoriesAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@CategoriesFragment.adapter
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        adapter.onCategoryClick = UiStateHandler(2, this)
        viewModel.categories.observe(viewLifecycleOwner) { adapter.submitList(it) }
        val onChannels = CallbackDispatcher2(1, this)
        viewModel.channels.observe(viewLifecycleOwner) { onChannels(it) }
    }

    inner class CategoriesAdapter : GroupedAdapter() {
        var onCategoryClick: ((Category) -> Any?)? = null

        override fun createSubAdapter() = CategoryRowViewHolder().apply {
            onChannelClick = { mainViewModel.playChannel(it) }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val category = getItem(position) as Category
            val binding = (holder as BindingViewHolder).binding
            binding.title.text = category.name
            binding.title.setOnClickListener { onCategoryClick?.invoke(category) }
            binding.list.setRecycledViewPool(itemFactory)
            binding.list.adapter = getSubAdapter(position)
        }
    }
}
