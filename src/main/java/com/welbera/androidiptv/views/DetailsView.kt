/*
 * Inflates a details layout into this frame and offers setters that each show one field, or hide
 * it when given null. The logo is loaded with Coil at a fixed 150 by 100 size. All four lines go
 * through applyText, and the second line also goes through applyStyle. clear empties the texts and
 * hides the logo but leaves each text view's visibility as it was.
 */
package com.welbera.androidiptv.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import common.applyStyle
import common.applyText
import coil.Coil
import coil.request.ImageRequest
import com.welbera.androidiptv.databinding.DetailsViewBinding

class DetailsView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    val binding: DetailsViewBinding

    init {
        // With attachToRoot false, inflate returns the layout root itself, which is added by hand
        // and then passed to DetailsViewBinding.bind.
        val view = LayoutInflater.from(context).inflate(2131558500, this, false)
        addView(view)
        binding = DetailsViewBinding.bind(view)
    }

    fun setLogo(logoUrl: String?) {
        logoUrl ?: run {
            // INVISIBLE keeps the logo's space in the layout, while clear uses GONE and collapses
            // it.
            binding.imgItemLogo.visibility = View.INVISIBLE
            return
        }
        with(binding.imgItemLogo) {
            visibility = View.VISIBLE
            val imageLoader = Coil.imageLoader(context)
            val request = ImageRequest.Builder(context)
            request.data(logoUrl)
            request.target(this)
            request.size(150, 100)
            imageLoader.enqueue(request.build())
        }
    }

    fun setLine1(line: String?) {
        line ?: run {
            binding.txtLine1.visibility = View.INVISIBLE
            return
        }
        binding.txtLine1.applyText(line)
        binding.txtLine1.visibility = View.VISIBLE
    }

    fun setLine2(line: String?) {
        line ?: run {
            // Only the second line collapses with GONE on null. The other lines use INVISIBLE and
            // keep their space.
            binding.txtLine2.visibility = View.GONE
            return
        }
        binding.txtLine2.applyText(line)
        binding.txtLine2.applyStyle()
        binding.txtLine2.visibility = View.VISIBLE
    }

    fun setLine3(line: String?) {
        line ?: run {
            binding.txtLine3.visibility = View.INVISIBLE
            return
        }
        binding.txtLine3.applyText(line)
        binding.txtLine3.visibility = View.VISIBLE
    }

    fun setLine4(line: String?) {
        line ?: run {
            binding.txtLine4.visibility = View.INVISIBLE
            return
        }
        binding.txtLine4.applyText(line)
        binding.txtLine4.visibility = View.VISIBLE
    }

    fun clear() {
        // The text views are emptied but stay visible, so a later null setter call is what hides
        // them.
        binding.imgItemLogo.visibility = View.GONE
        binding.txtLine1.text = ""
        binding.txtLine2.text = ""
        binding.txtLine3.text = ""
        binding.txtLine4.text = ""
    }
}
