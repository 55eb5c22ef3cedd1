/*
 * Tints an image view from its color property: setting color also sets imageTintList. The
 * constructor reads the first value from the IconView_color styleable attribute and then recycles
 * the typed array.
 */
package com.welbera.androidiptv.views

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.welbera.androidiptv.R

class IconView(context: Context, attrs: AttributeSet?) :
    AppCompatImageView(context, attrs) {

    var color: ColorStateList? = null
        set(value) {
            field = value
            imageTintList = value
        }

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.IconView)
        color = typedArray.getColorStateList(R.styleable.IconView_color)
        typedArray.recycle()
    }
}
