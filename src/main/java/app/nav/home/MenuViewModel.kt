package app.nav.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.welbera.dataprovider.models.Menu

class MenuViewModel : ViewModel() {
    var columns = 1

    val menus = MutableLiveData<List<Menu>>()

    // Whether focus was inside the menu when the last preview was requested.
    var focusOnContent = false

    // MenuFragment maps these ids to its screens.
    val defaultMenus = listOf(
        Menu(-3, "Home"),
        Menu(-2, "Search"),
        Menu(-5, "Live TV"),
        Menu(-4, "TV Guide"),
        Menu(-9, "Catch Up"),
        Menu(-8, "Movies"),
        Menu(-7, "Series"),
        Menu(-6, "VOD"),
        Menu(-13, "Favorites"),
        Menu(-14, "Recordings"),
        Menu(-12, "Account"),
        Menu(-1, "Options"),
        Menu(-11, "Settings"),
        Menu(-10, "About"),
    )
}
