/*
 * Inflates InputDialogBinding for its view, then binds it again in onViewCreated to attach a
 * ClickHandler to the submit button. submit calls onSubmit before dismissing, so the callback runs
 * while the dialog is still showing. onSubmit starts as an InputCallback and can be replaced
 * before submit is called.
 */
package input

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.callbacks.BaseDialog
import app.callbacks.ClickHandler
import app.ui.callbacks.InputCallback
import com.welbera.androidiptv.databinding.InputDialogBinding

// A text field with a submit button; submit hands the text to onSubmit and closes the dialog
class InputDialog : BaseDialog() {
    var onSubmit: (Any?) -> Any? = InputCallback(0)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        InputDialogBinding.inflate(inflater, container, false).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = InputDialogBinding.bind(view)
        binding.submit.setOnClickListener(ClickHandler(this, 3, binding))
    }

    fun submit(text: String) {
        onSubmit(text)
        dismiss()
    }
}
