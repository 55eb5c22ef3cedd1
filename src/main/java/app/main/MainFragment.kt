package app.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.core.view.isVisible
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import android.widget.FrameLayout
import app.ui.UiFragment
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import app.nav.core.NavRequest
import app.nav.home.MenuFragment
import app.ui.handlers.UiEventHandler
import app.ui.handlers.UiStateHandler
import com.welbera.androidiptv.R
import com.welbera.androidiptv.databinding.FragmentMainBinding
import com.welbera.androidiptv.main.PlayerMode
import com.welbera.androidiptv.main.preview.LivePlayerFragment
import com.welbera.androidiptv.main.preview.PlayerViewModel
import com.welbera.androidiptv.main.preview.controller.LiveControllerFragment
import kotlinx.coroutines.launch
import ui.MessageObserver

/**
 * The main screen: the menu, a category pane and a content pane over the backdrop. Its children
 * share its MainViewModel and ask for screens through viewModel.status.
 */
open class MainFragment : UiFragment() {
    // The activity's store: the screens' activity-scoped and parent-scoped view models are the same instances.
    override val viewModelStore get() = requireActivity().viewModelStore
    val viewModel: MainViewModel by viewModels()
    val playerViewModel: PlayerViewModel by viewModels()

    lateinit var binding: FragmentMainBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMainBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The children stay while the view is rebuilt on return from the back stack, so they are added once.
        if (childFragmentManager.fragments.isEmpty()) {
            childFragmentManager.commit {
                replace(R.id.menu_container, MenuFragment::class.java, null)
                add(R.id.preview_container, LivePlayerFragment::class.java, null)
                add(R.id.preview_container, LiveControllerFragment::class.java, null)
            }
            if (viewModel.settings.flag("auto_play_last_channel")) lifecycleScope.launch {
                viewModel.lastChannel()?.let(playerViewModel::playChannel)
            }
        } else {
            // Back from another screen, the focus returns to the screen beside the menu.
            view.post { view.findViewById<View>(R.id.content_container).requestFocus() }
        }
        // The live player previews in its corner; in fullscreen it covers the screen and back returns it to the corner.
        val preview = binding.previewContainer.layoutParams
        val back = requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, false) { playerViewModel.setMode(PlayerMode.PREVIEW) }
        playerViewModel.playerMode.asLiveData().observe(viewLifecycleOwner) { mode ->
            val full = mode == PlayerMode.FULLSCREEN
            binding.previewContainer.layoutParams = if (full) FrameLayout.LayoutParams(-1, -1) else preview
            viewModel.fullscreenState.value = if (full) FullscreenState.FULLSCREEN else FullscreenState.NORMAL
            binding.fullscreenSwitch.isChecked = full
            back.isEnabled = full
        }
        val icons = IconAdapter()
        binding.icons.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.icons.adapter = icons
        viewModel.epgUpdated.observe(viewLifecycleOwner) { icons.submitList(icons.currentList + it) }
        val backdrop = ViewCallback(this, binding, 0)
        viewModel.userSettingsFlow.observe(viewLifecycleOwner) { backdrop(it) }
        val loading = UiEventHandler(3, this)
        viewModel.loading.observe(viewLifecycleOwner) { loading(it) }
        val statusMessage = MessageObserver(0, this)
        viewModel.playlistStatus.observe(viewLifecycleOwner) { statusMessage.onChanged(it.message); loading(it.loading) }
        val syncFinished = UiStateHandler(5, this)
        viewModel.syncFinished.observe(viewLifecycleOwner) { syncFinished(it) }
        // A view that leaves (a screen or dialog opening or closing) drops its focus on the first menu row, which then
        // previews nothing, nor does a request left from before this view. The tree hears of a focus change before the row.
        var fallen = true
        view.viewTreeObserver.addOnGlobalFocusChangeListener { old, _ -> fallen = old == null }
        viewModel.status.observe(viewLifecycleOwner) { request -> (request as? NavRequest)?.takeUnless { it.preview && fallen }?.let(::show) }
    }

    private fun show(request: NavRequest) {
        childFragmentManager.commit {
            for ((pane, screen) in listOf(R.id.category_container to request.category, R.id.content_container to request.content)) {
                val (type, args) = screen
                val shown = childFragmentManager.findFragmentById(pane)
                // A pane already showing the screen keeps it, unless new arguments come with it.
                if (type != null && (shown?.javaClass != type || args != null)) replace(pane, type, args)
                else if (type == null && shown != null) remove(shown)
            }
        }
    }

    fun showMenu() {
        binding.menuContainer.requestFocus()
    }

    fun resetBackground() {
        binding.root.background = null
    }

    fun showLoading() {
        binding.loading.isVisible = true
    }

    fun hideLoading() {
        binding.loading.isVisible = false
    }

    // The server finished a sync for this user, so the playlist is fetched again.
    fun refresh() = viewModel.syncPlaylist()
}
