package app.callbacks

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.welbera.dataprovider.models.Message

/**
 * A titled message with up to two buttons, shown on [manager]. Each button's listener gets the
 * dialog and the button. It is set up before it is shown, so inside an `apply` block the
 * caller's own members (such as its childFragmentManager) stay in reach.
 */
class MessageDialog {
    var message: Message? = null
    var manager: FragmentManager? = null
    var title: String? = null
    private var text: String? = null
    private var cancelable = true
    private var firstButton: Pair<String, (Any?, Any?) -> Any?>? = null
    private var secondButton: Pair<String, (Any?, Any?) -> Any?>? = null

    @JvmName("assignManager")
    fun setManager(manager: FragmentManager) {
        this.manager = manager
    }

    @JvmName("assignTitle")
    fun setTitle(title: String) {
        this.title = title
    }

    fun setMessage(text: String) {
        this.text = text
    }

    fun setCancelable(cancelable: Boolean) {
        this.cancelable = cancelable
    }

    fun setFirstButton(label: String, listener: (Any?, Any?) -> Any?) {
        firstButton = label to listener
    }

    fun setSecondButton(label: String, listener: (Any?, Any?) -> Any?) {
        secondButton = label to listener
    }

    fun setPositiveButton(label: String, listener: (Any?, Any?) -> Any?) = setFirstButton(label, listener)

    fun setNegativeButton(label: String, listener: (Any?, Any?) -> Any?) = setSecondButton(label, listener)

    fun show(manager: FragmentManager, tag: String?) = Shown().also { it.source = this }.show(manager, tag)

    fun showDialog() = show(manager!!, null)

    fun show() = showDialog()

    class Shown : DialogFragment() {
        var source: MessageDialog? = null

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            // Recreated without its message (after a configuration change): it closes.
            val source = source ?: return Dialog(requireContext()).also { dismissAllowingStateLoss() }
            isCancelable = source.cancelable
            val builder = AlertDialog.Builder(requireContext())
                .setTitle(source.title ?: source.message?.title)
                .setMessage(source.text ?: source.message?.body)
            // An answer removes the dialog at once: a navigation it starts may destroy the host's view first, which would keep it to show again.
            source.firstButton?.let { (label, listener) -> builder.setPositiveButton(label) { dialog, which -> dismiss(); listener(dialog, which) } }
            source.secondButton?.let { (label, listener) -> builder.setNegativeButton(label) { dialog, which -> dismiss(); listener(dialog, which) } }
            return builder.create()
        }
    }
}
