/*
 * Base list adapter whose rows each inflate group_item and whose groups can each hold a nested
 * adapter from createSubAdapter, cached by integer id. Row changes are diffed with
 * MenuDiffCallback; subclasses supply binding and the nested adapter type.
 */
package app.iptv.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.welbera.androidiptv.R
import extensions.layoutInflater
import com.welbera.androidiptv.databinding.GroupItemBinding
import diff.MenuDiffCallback
import items.RecycledViewPoolFactory

abstract class GroupedAdapter :
    ListAdapter<Any, RecyclerView.ViewHolder>(MenuDiffCallback()) {

    /**
     * getSubAdapter keeps one adapter per id here, so repeated calls for the same id return the
     * same instance.
     */
    val subAdapters = HashMap<Int, RecyclerView.Adapter<*>>()
    /**
     * Built on first access by the factory's initializer.
     */
    val recycledViewPool by lazy(RecycledViewPoolFactory(2))

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = GroupItemBinding.bind(
            parent.layoutInflater.inflate(
                R.layout.group_item,
                parent,
                false
            )
        )
        return BindingViewHolder(binding)
    }

    abstract fun createSubAdapter(): RecyclerView.Adapter<*>
    
    // Each group id gets its own nested adapter, created on first request
    fun getSubAdapter(id: Int): RecyclerView.Adapter<*>? = subAdapters.compute(id) { _, state -> 
        if(state == null)
            return@compute createSubAdapter()
        state
    }

    /**
     * Being inner, each holder keeps a reference to its adapter.
     */
    inner class BindingViewHolder(val binding: GroupItemBinding): RecyclerView.ViewHolder(binding.root)
}
