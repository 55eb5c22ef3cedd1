package factories

import android.content.Context
import android.widget.ImageView

// Builds BackdropView's image layer, cropped to fill the frame
class ImageViewFactory(kind: Int, private val context: Context) : () -> ImageView {
    override fun invoke() = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
}
