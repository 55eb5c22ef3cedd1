/*
 * Maps each aspect ratio to its label. Because the when is an expression, it must cover every enum
 * constant to compile.
 */
package extensions

import dev.sajidali.onplayer.core.VideoView.AspectRatio

fun displayName(aspectRatio: AspectRatio) = when (aspectRatio) {
    AspectRatio.AR_BEST_FIT -> "Best Fit"
    AspectRatio.AR_MATCH_PARENT -> "Fill"
    AspectRatio.AR_16_9_FIT_PARENT -> "16:9"
    AspectRatio.AR_4_3_FIT_PARENT -> "4:3"
}
