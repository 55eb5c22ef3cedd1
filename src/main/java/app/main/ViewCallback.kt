/*
 * One invoke serves three screens by kind: kind 0 sets the main screen's backdrop, kind 1 fills
 * the maintenance screen with its message, a countdown and the time left, and any other kind
 * reports the movie held as extra and shows a toast. Casts follow kind, so an owner, extra or
 * value of another type throws ClassCastException.
 */
package app.main

import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import common.Backdrop
import com.welbera.androidiptv.databinding.FragmentMainBinding
import com.welbera.androidiptv.databinding.FragmentMaintenanceBinding
import app.details.MovieDetailFragment
import app.util.DateFormatter
import com.welbera.androidiptv.maintenance.MaintenanceFragment
import com.welbera.dataprovider.models.Maintenance
import com.welbera.dataprovider.models.Movie
import com.welbera.dataprovider.models.MovieResult
import kotlinx.coroutines.launch

// Callbacks for the main, maintenance and movie detail screens; [kind] selects which one runs.
class ViewCallback(
    val owner: Fragment,
    val extra: Any,
    val kind: Int,
) : (Any?) -> Any {
    @Suppress("UNCHECKED_CAST", "UNUSED_ANONYMOUS_PARAMETER")
    override fun invoke(value: Any?): Any {
        val self = owner
        val ctx = extra
        return when (kind) {
            0 -> {
                val it = value as Backdrop?
                val f = self as MainFragment
                val binding = ctx as FragmentMainBinding
                // While fullscreen a new backdrop is skipped but null still clears it; otherwise
                // each value is applied after the background reset.
                if (f.viewModel.fullscreenState.value != FullscreenState.FULLSCREEN || it == null) {
                    f.resetBackground()
                    binding.backdrop.setBackdrop(it)
                }
                Unit
            }
            1 -> {
                val it = value as Maintenance?
                val f = self as MaintenanceFragment
                val binding = ctx as FragmentMaintenanceBinding
                if (it == null) {
                    Unit
                } else {
                    // The countdown runs in the fragment's lifecycle scope, so it is cancelled
                    // with that lifecycle; the texts below are set at once.
                    f.lifecycleScope.launch { f.showCountdown(binding, it) }
                    binding.txtMessage.text = it.message
                    val endMillis = DateFormatter.parseDate(it.endsAt, "yyyy-MM-dd HH:mm:ss")
                    val millisLeft = endMillis - System.currentTimeMillis()
                    // Milliseconds become whole seconds: an end 90,500 ms away gives 90, and an
                    // end already past gives a negative count.
                    val timeLeft = DateFormatter.formatDuration((millisLeft / 1000).toLong())
                    binding.txtTime.text = "Ends in $timeLeft"
                    Unit
                }
            }
            else -> {
                val it = value as String
                val f = self as MovieDetailFragment
                val playable: Movie = ctx as MovieResult
                f.viewModel.report(playable.name.orEmpty(), playable.streamId, "Movies", it)
                // Shown as soon as report returns.
                Toast.makeText(f.requireContext(), "Reported successfully", Toast.LENGTH_SHORT).show()
                Unit
            }
        }
    }
}
