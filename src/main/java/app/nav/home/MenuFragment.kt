/*
 * Turns menu positions into navigation requests posted to `status` on the MainViewModel it shares
 * with its parent fragment. Focusing an item posts a pair of category and content fragment
 * classes, with the request's final flag set to true. Selecting an item posts a single content
 * destination and its arguments, with the flag set to false. For id -5, both paths call
 * `resolveDefaultDestination`, which picks the live or automated screen from the settings mode.
 * When the view is created, it sets the column count and seeds the default menus.
 */
package app.nav.home

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.about.AboutFragment
import app.account.AccountFragment
import app.automated.AutomatedFragment
import catchup.CatchupFragment
import app.favorites.FavoritesFragment
import app.guide.GuideFragment
import app.live.LiveFragment
import app.main.MainViewModel
import app.movies.MoviesFragment
import app.nav.adapter.MenuAdapter
import app.nav.core.NavRequest
import app.nav.guide.GuideCategoriesFragment
import app.nav.live.ChannelCategoriesFragment
import app.nav.movies.MoviesCategoriesFragment
import app.nav.series.SeriesCategoriesFragment
import app.nav.vod.VodCategoriesFragment
import app.recordings.RecordingsFragment
import app.search.SearchFragment
import options.OptionsFragment
import series.SeriesFragment
import app.settings.SettingsFragment
import app.vod.VodFragment
import com.welbera.androidiptv.main.home.HomeFragment

class MenuFragment : BaseMenuFragment() {
    override val adapter: MenuAdapter by lazy { MenuAdapter() }

    override val viewModel: MenuViewModel by viewModels()
    /**
     * Scoped to the parent fragment so the parent and this menu share one instance;
     * `requireParentFragment` throws if this fragment is not nested in another.
     */
    override val navViewModel: MainViewModel by viewModels({ requireParentFragment() })

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Two columns only when both checks hold; a wide screen outside TV mode still gets 1.
        viewModel.columns = if (navViewModel.settings.isWideScreen() && navViewModel.settings.isTvMode())
            2
        else
            1
        viewModel.menus.apply {
            // Seeds the defaults only when empty, so a list already held by the surviving view
            // model is kept across view recreation.
            if (this.value == null) {
                this.value = viewModel.defaultMenus
            }
        }
    }

    override fun onMenuItemFocused(position: Int) {
        // `getOrNull` makes out-of-range positions or a missing list post nothing.
        viewModel.menus.value?.getOrNull(position)?.let { menu ->
            // Menu id -> (category fragment, content fragment)
            val dest: Pair<Class<out Fragment>, Class<out Fragment>>? = when (menu.id) {
                -8 -> Pair(MoviesCategoriesFragment::class.java, MoviesFragment::class.java)
                -7 -> Pair(SeriesCategoriesFragment::class.java, SeriesFragment::class.java)
                -6 -> Pair(VodCategoriesFragment::class.java, VodFragment::class.java)
                -5 -> Pair(ChannelCategoriesFragment::class.java, resolveDefaultDestination().first)
                -4 -> Pair(GuideCategoriesFragment::class.java, GuideFragment::class.java)
                else -> null
            }
            // True only while focus sits inside this fragment's view; false once the view is gone.
            viewModel.focusOnContent = view?.findFocus() != null
            // Ids without a mapping, such as -3, still post a request, with null classes in both
            // pairs.
            navViewModel.status.value = NavRequest(Pair(dest?.first, null), Pair(dest?.second, null), true)
        }
    }

    override fun onMenuItemSelected(position: Int) {
        viewModel.menus.value?.getOrNull(position)?.let { menu ->
            val dest: Pair<Class<out Fragment>, Bundle?>? = when (menu.id) {
                -14 -> Pair(RecordingsFragment::class.java, null)
                -13 -> Pair(FavoritesFragment::class.java, null)
                -12 -> Pair(AccountFragment::class.java, null)
                -11 -> Pair(SettingsFragment::class.java, null)
                -10 -> Pair(AboutFragment::class.java, null)
                -9 -> Pair(CatchupFragment::class.java, null)
                -8 -> Pair(MoviesFragment::class.java, bundleOf("category" to -1))
                -7 -> Pair(SeriesFragment::class.java, bundleOf("category" to -1))
                -6 -> Pair(VodFragment::class.java, bundleOf("category" to -1))
                -5 -> resolveDefaultDestination()
                -4 -> Pair(GuideFragment::class.java, bundleOf("category" to -1))
                -3 -> Pair(HomeFragment::class.java, null)
                -2 -> Pair(SearchFragment::class.java, null)
                -1 -> Pair(OptionsFragment::class.java, null)
                else -> null
            }
            // Unmapped ids set the status to null rather than leaving the previous request in
            // place.
            navViewModel.status.value = dest?.let { NavRequest(Pair(null, null), it, false) }
        }
    }

    fun resolveDefaultDestination(): Pair<Class<out Fragment>, Bundle?> {
        // Lowercased so "Automated" also matches; null when the settings flow holds no value yet.
        val prefer = navViewModel.settingsFlow.value?.mode?.lowercase()
        return when{
            // Null, blank and unrecognised modes all resolve to the live screen with category -1.
            prefer.isNullOrBlank() -> Pair(LiveFragment::class.java, bundleOf("category" to -1))
            prefer =="automated" -> Pair(AutomatedFragment::class.java, null)
            else -> Pair(LiveFragment::class.java, bundleOf("category" to -1))
        }
    }

    companion object {
        const val NO_CATEGORY = 0
    }
}
