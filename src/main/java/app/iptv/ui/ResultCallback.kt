/*
 * Single-argument callback that chooses its behaviour by actionId, casting target, data and param
 * to the types each action expects; a wrong pairing throws ClassCastException. Action 0 saves a
 * chosen theme, closes the preview and reloads the theme. Action 1 records a sync count and
 * reports progress every 1000 items. Any other id toggles auto start, first asking for the overlay
 * permission when it is missing. Each branch returns Unit.
 */
package app.iptv.ui

import android.os.Build
import android.provider.Settings
import android.widget.Toast
import app.callbacks.ConfirmDialog
import app.callbacks.MessageDialog
import app.themes.preview.ThemePreviewDialog
import com.welbera.androidiptv.R
import com.welbera.androidiptv.workmanager.SyncWorker
import com.welbera.dataprovider.models.Menu
import com.welbera.dataprovider.models.ThemeManifest
import common.reloadTheme
import kotlin.jvm.internal.Ref
import listeners.DismissListener
import app.settings.SettingsFragment
import com.welbera.androidiptv.utils.log
import utils.storeValue

class ResultCallback(
    val target: Any?,
    val actionId: Int,
    val data: Any?
): (Any?) -> Any? {
    override fun invoke(param: Any?): Any? {
        when(actionId) {
            0 -> {
                val result = param as ThemeManifest
                val target = target as DetailsFragment
                val data = data as ThemePreviewDialog
                // Without a settings store the theme is not saved, but the dialog still closes and
                // the theme still reloads.
                target.viewModel.parent?.let {
                    storeValue(it.preferences.preference("selected_theme"), result)
                }
                data.dismiss()
                data.requireContext().reloadTheme()
            }
            1 -> {
                val total = param as Int
                val target = target as Ref.IntRef
                val data = data as SyncWorker
                // The count is stored on every call, but progress is published only on multiples
                // of 1000: 2000 reports, 2001 does not, and 0 also reports.
                target.element = total
                if (total % 1000 == 0) {
                    data.log("Synced $total Items")
                    val info = data.createProgressData(target.element)
                    data.setProgressAsync(info)
                }
            }
            else -> {
                val menu = param as Menu
                val target = target as SettingsFragment
                val data = data as ConfirmDialog

                // Menu id 1 turns auto start on; any other id turns it off without a permission
                // check.
                if(menu.id == 1) {
                    // Before API 23 the overlay permission is granted at install, so the check
                    // applies only from M onward.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                        !Settings.canDrawOverlays(target.requireContext())
                    ){
                        MessageDialog().apply {
                            setManager(target.childFragmentManager)
                            setTitle("Enable Autoboot")
                            setMessage(
                                "Please enable 'Draw Over Other Apps' permission for ${target.getString(R.string.app_name)} to enable auto start"
                            )
                            // OK runs DialogClickListener's non-zero branch, which dismisses the
                            // confirm dialog and opens the overlay settings through the fragment's
                            // launcher.
                            setFirstButton("OK", DialogClickListener(data, target, 1))
                            setSecondButton("Cancel", DismissListener(3, data))
                            setCancelable(true)
                            showDialog()
                        }
                        // Returns early so auto start is not stored while the permission is
                        // missing.
                        return Unit
                    }
                    data.dismiss()
                    storeValue(target.settingsViewModel.settings.preferences.preference("auto_start"), true)
                    Toast.makeText(target.requireContext(), "Auto Start Enabled", Toast.LENGTH_SHORT).show()
                    target.refreshMenu()
                }
                else {
                    storeValue(target.settingsViewModel.settings.preferences.preference("auto_start"), false)
                    data.dismiss()
                    target.refreshMenu()
                }
            }
        }
        return Unit
    }
}
