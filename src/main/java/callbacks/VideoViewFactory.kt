package callbacks

import android.content.Context
import android.widget.VideoView

// Builds BackdropView's video layer; the frame's default layout params make it fill the frame
class VideoViewFactory(kind: Int, private val context: Context) : () -> VideoView {
    override fun invoke() = VideoView(context)
}
