/*
 * Shows a single centred text view, built in code rather than inflated, with the app's name on one
 * line and the installed package's version name on the next.
 */
package app.about

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.welbera.androidiptv.R

// The app's name and version.
class AboutFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        // versionName may be null; orEmpty then leaves the second line reading just "Version ".
        val version = context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()
        return TextView(context).apply {
            text = "${getString(R.string.app_name)}\nVersion $version"
            gravity = Gravity.CENTER
            // The float overload of setTextSize takes scaled pixels, so this size follows the
            // user's font scale.
            textSize = 22f
        }
    }
}
