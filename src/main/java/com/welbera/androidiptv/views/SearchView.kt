/*
 * Wraps an inflated CustomEditText in a FrameLayout along with a one-pixel focus catcher. Typed
 * text is reported through onTextChanged, and hiding the keyboard is reported through
 * focusListener. The edit text's text watcher, editor-action listener and focus listener all
 * receive this view. On attach, a window-insets listener is set on the activity's decor view.
 * Instance state bypasses the children: the text is carried in SavedState and restored with the
 * text callback turned off.
 */
package com.welbera.androidiptv.views

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import callbacks.DefaultPermissionCheck
import extensions.layoutInflater
import androidx.core.view.ViewCompat
import com.welbera.androidiptv.databinding.SearchBinding
import focus.RootFocusListener
import handlers.DecorInsetsListener
import listeners.EditorActionListener
import listeners.SearchFocusListener
import listeners.SearchTextWatcher

class SearchView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {
    var checkPermissionListener: (() -> Boolean) = DefaultPermissionCheck(5)
    var focusListener: ((Boolean) -> Unit)? = null
    var pendingFocus = false
    var onTextChanged: ((String) -> Unit)? = null

    val focusCatcher = View(context).apply {
        isFocusable = true
    }
    var textListenerEnabled = true
    /**
     * Has no backing field: reads and writes go straight to the edit text, and the setter also
     * reports the value through onTextChanged unless textListenerEnabled is false.
     */
    private var typedText: String
        get() = binding.txtSearch.text.toString()
        set(value) {
            binding.txtSearch.setText(value)
            if (textListenerEnabled) {
                onTextChanged?.invoke(value)
            }
        }
    /**
     * Inflated with this as parent but not attached, then added as child 0; the cast requires the
     * layout root to be a CustomEditText. It is declared before init, and Kotlin runs initializers
     * in order, so binding is already set when init uses it.
     */
    val binding = layoutInflater.inflate(2131558648, this, false).also(::addView).let { view ->
        if (view == null) throw NullPointerException("rootView")
        SearchBinding(view as CustomEditText)
    }

    init {
        isFocusable = true
        // The catcher takes focus off the text once the keyboard is gone, and leads down from there.
        // A view without size takes no focus.
        addView(focusCatcher, 1, 1)
        // This view and the catcher both lead down to the same id, so moving down from either
        // reaches the same target.
        nextFocusDownId = 2131362769
        focusCatcher.nextFocusDownId = 2131362769
        onFocusChangeListener = RootFocusListener(1, this)
        binding.txtSearch.apply {
            showSoftInputOnFocus = true
            addTextChangedListener(SearchTextWatcher(this@SearchView))
            setOnEditorActionListener(EditorActionListener(this@SearchView))
            onFocusChangeListener = SearchFocusListener(this@SearchView)
        }
    }

    /**
     * If the edit text is not attached, its window token is null and the hide call does nothing,
     * yet focusListener is still told false.
     */
    fun hideKeyboard() {
        val inputManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.hideSoftInputFromWindow(binding.txtSearch.windowToken, 0)
        focusListener?.invoke(false)
    }

    /**
     * Only this view's own onRestoreInstanceState runs, and children such as the edit text keep no
     * state of their own, so the text comes only from SavedState; as with any view, nothing is
     * saved unless this view has an id.
     */
    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>?) {
        dispatchThawSelfOnly(container)
    }

    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>?) {
        dispatchFreezeSelfOnly(container)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        var rawContext: Context = context

        // Walks the ContextWrapper chain down to an Activity. The Activity test comes first
        // because an Activity is itself a ContextWrapper. A chain ending in a non-wrapper,
        // non-Activity context throws instead.
        while (rawContext !is Activity) {
            if (rawContext is ContextWrapper) {
                rawContext = rawContext.baseContext
            } else {
                throw IllegalArgumentException("Not an activity context")
            }
        }
        // This replaces any insets listener already set on the decor view, and it is set again on
        // every attach.
        ViewCompat.setOnApplyWindowInsetsListener(rawContext.window.decorView,
                DecorInsetsListener(this))
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        val savedState = state as? SavedState
        super.onRestoreInstanceState(savedState?.superState)
        // The setter's callback is switched off around the write, so restoring "abc" sets the text
        // without calling onTextChanged; a missing state restores an empty string.
        textListenerEnabled = false
        typedText = savedState?.savedText ?: ""
        textListenerEnabled = true

        requestLayout()
    }

    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()
        return SavedState(superState).also {
            it.savedText = typedText
        }
    }

    class SavedState : BaseSavedState {
        var savedText: String? = null

        constructor(state: Parcelable?) : super(state)
        constructor(parcel: Parcel) : super(parcel)

        /**
         * The super state is written first and the text after; createFromParcel reads them back in
         * that order because the parcel constructor consumes the super state before readString
         * runs.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            super.writeToParcel(parcel, flags)
            parcel.writeString(savedText)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(parcel: Parcel) = SavedState(parcel).also {
                    it.savedText = parcel.readString()
                }
                override fun newArray(size: Int) = arrayOfNulls<SavedState>(size)
            }
        }
    }
}
