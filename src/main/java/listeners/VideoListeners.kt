/*
 * Adapts MediaPlayer's prepared, error and completion callbacks to companion functions on
 * BackdropView. Each listener passes along the view and backdrop it was made with.
 */
package listeners

import android.media.MediaPlayer
import common.Backdrop
import com.welbera.androidiptv.views.BackdropView

class VideoPreparedListener : MediaPlayer.OnPreparedListener {
    override fun onPrepared(player: MediaPlayer) = BackdropView.configurePlayer(player)
}

class VideoErrorListener(private val view: BackdropView, private val backdrop: Backdrop?) : MediaPlayer.OnErrorListener {
    override fun onError(player: MediaPlayer, what: Int, extra: Int): Boolean {
        BackdropView.onVideoError(view, backdrop, player)
        // Returning true marks the error as handled, so MediaPlayer does not go on to call the
        // completion listener.
        return true
    }
}

class VideoCompletionListener(private val view: BackdropView, private val backdrop: Backdrop?) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(player: MediaPlayer) = BackdropView.onVideoCompleted(view, backdrop)
}
