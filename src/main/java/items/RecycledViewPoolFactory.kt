package items

import androidx.recyclerview.widget.RecyclerView

/**
 * Lazy initializer; kind 2 makes the view pool that the nested rows of a grouped list share.
 */
class RecycledViewPoolFactory(val kind: Int) : () -> RecyclerView.RecycledViewPool {
    override fun invoke(): RecyclerView.RecycledViewPool = RecyclerView.RecycledViewPool()
}
