// Stand-in for the OnPlayer library's VideoView: a plain black frame that shows no video.
package dev.sajidali.onplayer.core

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout

class VideoView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    enum class AspectRatio { AR_BEST_FIT, AR_MATCH_PARENT, AR_16_9_FIT_PARENT, AR_4_3_FIT_PARENT }

    class ConfigScope

    var aspectRatio = AspectRatio.AR_BEST_FIT

    init {
        setBackgroundColor(Color.BLACK)
    }
}
