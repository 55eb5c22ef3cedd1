package extensions

import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.welbera.androidiptv.main.PlayerMode
import com.welbera.androidiptv.main.preview.PlayerViewModel

val View.layoutInflater: LayoutInflater
    get() = LayoutInflater.from(context)

/** Whether the shared player is fullscreen, which picks the fullscreen navigation routes. */
fun isFullscreen(fragment: Fragment): Boolean {
    val playerViewModel: PlayerViewModel by fragment.activityViewModels()
    return playerViewModel.playerMode.value == PlayerMode.FULLSCREEN
}
