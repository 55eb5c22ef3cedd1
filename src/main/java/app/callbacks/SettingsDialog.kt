/*
 * Shows three playback choices as a multi-choice list seeded from result. The ticks are held in a
 * local array while the dialog is open. Save builds a fresh Result from that array and passes it
 * to onResult, while Cancel only closes the dialog.
 */
package app.callbacks

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

// Playback settings as three switches; Save hands the choices to onResult
class SettingsDialog : DialogFragment() {
    /**
     * One flag per switch, in the same order as the labels.
     */
    class Result(val autoPlayLastChannel: Boolean, val autoPlayLockedChannel: Boolean, val goToFullScreen: Boolean)

    // The values shown when the dialog opens
    var result = Result(false, false, false)
    /**
     * Called only on Save; while it is null, Save just closes the dialog.
     */
    var onResult: ((Result) -> Any?)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Index 0 to 2 matches the three labels; the listener updates this array in place and
        // result itself is left unchanged.
        val checked = booleanArrayOf(result.autoPlayLastChannel, result.autoPlayLockedChannel, result.goToFullScreen)
        return AlertDialog.Builder(requireContext())
            .setTitle("Playback Settings")
            .setMultiChoiceItems(arrayOf("Auto play last channel", "Auto play locked channels", "Go to full screen"), checked) { _, which, isChecked ->
                checked[which] = isChecked
            }
            .setPositiveButton("Save") { _, _ -> onResult?.invoke(Result(checked[0], checked[1], checked[2])) }
            .setNegativeButton("Cancel", null)
            .create()
    }
}
