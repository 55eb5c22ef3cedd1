package app.themes

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.GridLayoutManager
import app.base.ContentEvent
import app.callbacks.ActionHandler
import app.iptv.ui.DetailsFragment
import app.ui.callbacks.CallbackDispatcher
import app.ui.handlers.UiStateHandler
import com.welbera.dataprovider.models.AppTheme
import themelist.ThemeAdapter

/**
 * The theme list: focus shows a theme in the details pane, a click opens its preview.
 */
class ThemeFragment : DetailsFragment() {

    override val viewModel: ThemesViewModel by viewModels()

    val themeAdapter = ThemeAdapter()

    val themeEvents = ContentEvents()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyGridLayout(GridLayoutManager(requireContext(), 4))
        recyclerView.adapter = themeAdapter
        themeAdapter.onThemeClick = CallbackDispatcher(3, this)
        themeAdapter.onThemeSelected = UiStateHandler(6, this)
        val onThemes = ActionHandler(2, this)
        viewModel.themes.observe(viewLifecycleOwner) { onThemes(it) }
        viewModel.themeState.observe(viewLifecycleOwner) { details.setLine2(it.error ?: it.style) }
        themeEvents.observe(viewLifecycleOwner) { event ->
            val theme = (event as ContentEvent.ContentAction).item as AppTheme
            details.setLine1(theme.name)
        }
    }

    class ContentEvents : MutableLiveData<ContentEvent>() {
        /**
         * setValue delivers at once and must be called on the main thread.
         */
        fun send(event: ContentEvent) = setValue(event)
    }
}
