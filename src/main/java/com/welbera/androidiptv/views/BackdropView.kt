/*
 * Shows a backdrop in a FrameLayout that holds a lazily built video view with an image view on top
 * of it. setBackdrop prefers a non-blank video URL, then a non-blank image URL, and calls
 * noBackDropListener when neither is set. A null backdrop hides both views and stops the video.
 * The companion's completion and error callbacks switch to the image backdrop. listener fires
 * whenever the image path runs or the backdrop is cleared.
 */
package com.welbera.androidiptv.views

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import android.widget.VideoView
import callbacks.VideoViewFactory
import common.Backdrop
import coil.Coil
import coil.request.ImageRequest
import factories.ImageViewFactory
import listeners.VideoCompletionListener
import listeners.VideoErrorListener
import listeners.VideoPreparedListener

class BackdropView(context : Context, attrs : AttributeSet?) : FrameLayout(context, attrs) {

    private val videoView: VideoView by lazy(VideoViewFactory(7, context))

    private val imageView: ImageView by lazy(ImageViewFactory(8, context))

    var listener : (() -> Unit)? = null
    var noBackDropListener : (() -> Unit)? = null

    init {
        addView(videoView)
        addView(imageView)
        // A fixed drawable resource is set only in the layout editor, so previews show an image.
        if (isInEditMode) imageView.setImageResource(2131230870)
    }

    private fun setImageBackdrop(backdrop: Backdrop?) {
        // A null backdrop returns before either view is touched, so any running video keeps
        // playing and listener is not called.
        if (backdrop == null) {
            return
        }
        with(videoView) {
            stopPlayback()
            visibility = View.GONE
        }
        with(imageView) {
            visibility = View.VISIBLE
            val imageLoader = Coil.imageLoader(context)
            val request = ImageRequest.Builder(context)
            request.data(backdrop.imageUrl)
            request.target(this)
            request.crossfade(100)
            // Coil loads the image at a fixed 400 by 250 size with a 100 ms crossfade, whatever
            // the view's measured size.
            request.size(400, 250)

            imageLoader.enqueue(request.build())
        }
        listener?.invoke()
    }

    private fun setVideoBackdrop(backdrop: Backdrop?) {
        with(imageView) {
            visibility = View.GONE
            setImageBitmap(null)
        }
        with(videoView) {
            visibility = View.VISIBLE
            // setBackdrop calls this only after it has checked that videoUrl is non-blank. The
            // error and completion listeners get the same backdrop so they can fall back to its
            // image.
            setVideoURI(Uri.parse(backdrop?.videoUrl))
            setOnPreparedListener(VideoPreparedListener())
            setOnErrorListener(VideoErrorListener(this@BackdropView, backdrop))
            setOnCompletionListener(VideoCompletionListener(this@BackdropView, backdrop))
            start()
        }
    }

    fun setBackdrop(backdrop: Backdrop?) {
        if (backdrop != null) {
            when {
                // Video wins when both URLs are set. The image of such a backdrop is reached only
                // through the companion's fallbacks.
                !backdrop.videoUrl.isNullOrBlank() -> setVideoBackdrop(backdrop)
                !backdrop.imageUrl.isNullOrBlank() -> setImageBackdrop(backdrop)
                else -> noBackDropListener?.invoke()
            }
        } else {
            // With no backdrop both views are emptied and hidden and the video is stopped.
            // listener runs before the video view is hidden.
            imageView.setImageBitmap(null)
            imageView.visibility = View.GONE
            videoView.stopPlayback()
            listener?.invoke()
            videoView.visibility = View.GONE
        }
    }

    companion object {

        // Falls back to the image backdrop once the video has finished
        @JvmStatic
        fun onVideoCompleted(view: BackdropView, backdrop: Backdrop?) {
            // listener runs here and again inside setImageBackdrop, so for a non-null backdrop it
            // fires twice.
            view.listener?.invoke()
            view.setImageBackdrop(backdrop)
        }

        @JvmStatic
        fun configurePlayer(player: MediaPlayer) {
            // Scale-to-fit stretches the video to the view bounds without keeping its aspect
            // ratio, and playback starts right after.
            player.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT)
            player.start()
        }

        // Falls back to the image backdrop when the video cannot be played
        @JvmStatic
        fun onVideoError(view: BackdropView, backdrop: Backdrop?, mediaPlayer: MediaPlayer) {
            // The toast appears before the fallback. As with completion, listener fires here and
            // again inside setImageBackdrop.
            Toast.makeText(view.context, "Backdrop loading failed", Toast.LENGTH_LONG).show()
            view.listener?.invoke()
            view.setImageBackdrop(backdrop)
        }

    }

}
