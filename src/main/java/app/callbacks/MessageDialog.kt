package app.callbacks

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.welbera.dataprovider.models.Message

/**
 * A titled message with up to two buttons. Each button's listener gets the dialog and the button.
 */
class MessageDialog : DialogFragment() {
    var message: Message? = null
    var manager: FragmentManager? = null
    var title: String? = null
    private var text: String? = null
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

    fun setFirstButton(label: String, listener: (Any?, Any?) -> Any?) {
        firstButton = label to listener
    }

    fun setSecondButton(label: String, listener: (Any?, Any?) -> Any?) {
        secondButton = label to listener
    }

    fun setPositiveButton(label: String, listener: (Any?, Any?) -> Any?) = setFirstButton(label, listener)

    fun setNegativeButton(label: String, listener: (Any?, Any?) -> Any?) = setSecondButton(label, listener)

    fun showDialog() = show(manager!!, null)

    fun show() = showDialog()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
            .setTitle(title ?: message?.title)
            .setMessage(text ?: message?.body)
        firstButton?.let { (label, listener) -> builder.setPositiveButton(label) { dialog, which -> listener(dialog, which) } }
        secondButton?.let { (label, listener) -> builder.setNegativeButton(label) { dialog, which -> listener(dialog, which) } }
        return builder.create()
    }
}
