package extensions

import androidx.recyclerview.widget.RecyclerView

/** Scrolls the list to position; -1 (nothing matched) scrolls to the top. */
class ScrollToPositionTask(private val position: Int, private val recyclerView: RecyclerView) : Runnable {
    override fun run() {
        recyclerView.scrollToPosition(maxOf(position, 0))
    }
}
