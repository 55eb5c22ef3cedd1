/*
 * Click handler for dialog buttons that picks its behaviour from actionId and unpacks target and
 * data by cast. Action 0 dismisses the dialog and opens the item's link with ACTION_VIEW. Any
 * other id dismisses both dialogs and asks the settings fragment's launcher to open the overlay
 * permission screen for this app.
 */
package app.iptv.ui

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.callbacks.ConfirmDialog
import com.welbera.dataprovider.models.AppItem
import app.settings.SettingsFragment

/**
 * actionId 0 needs a DetailsFragment target and AppItem data. Any other id needs a ConfirmDialog
 * target and SettingsFragment data. A wrong pairing throws ClassCastException.
 */
class DialogClickListener(
    val target: Fragment,
    val data: Any?,
    val actionId: Int
): (Any?, Any?) -> Any? {
    override fun invoke(receiver: Any?, param: Any?): Any? {
        return when(actionId) {
            0 -> {
                val target = target as DetailsFragment
                val data = data as AppItem
                // receiver is the dialog the click came from; a null receiver skips the dismiss,
                // but the link is still opened.
                val dialog  = receiver as DialogInterface?
                dialog?.dismiss()
                try {
                    target.startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse(data.link))
                    )
                } catch (e: Exception) {
                    // A failure such as no activity handling the URI is caught and shown as a
                    // short toast instead of crashing.
                    e.printStackTrace()
                    Toast.makeText(
                        target.requireContext(),
                        "Link cannot be opened",
                        Toast.LENGTH_SHORT
                    ).show()
                }
                Unit
            }
            else -> {
                val target = target as ConfirmDialog
                val data = data as SettingsFragment
                val dialog  = receiver as DialogInterface?
                dialog?.dismiss()
                target.dismiss()
                // The package: URI built from the hosting activity's package name makes the
                // settings screen open for this app.
                data.overlayLauncher.launch(
                    Intent(
                        Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:${data.requireActivity().packageName}")
                    )
                )
                Unit
            }
        }
    }

}
