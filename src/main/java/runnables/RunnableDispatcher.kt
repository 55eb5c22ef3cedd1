package runnables

import episodes.EpisodesFragment

// Runs after a list is committed; kind 2 moves an episodes screen to the episode in progress.
class RunnableDispatcher(val kind: Int, private val fragment: EpisodesFragment) : Runnable {
    override fun run() {
        if (fragment.pendingOpen || fragment.view == null) return
        val index = fragment.adapter.currentList.indexOfFirst { it.status == "watching" }
        if (index >= 0) fragment.binding.recyclerView.scrollToPosition(index)
    }
}
