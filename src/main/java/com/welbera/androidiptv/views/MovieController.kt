/*
 * Shows playback controls and status text over a player and forwards button presses to callbacks
 * the host assigns. onFinishInflate wires each button to its callback property, which is read at
 * click time, so the callback can be replaced later. showControls reveals the control layouts and
 * focuses the play button. Back, while the controls or info are up, hides them and is consumed.
 * Text setters write straight to their views, and showInfo's message hides itself on a timer.
 */
package com.welbera.androidiptv.views

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.welbera.androidiptv.R
import com.welbera.androidiptv.databinding.MovieControllerBinding
import utils.ViewUtils

class MovieController(ctx: Context, attrs: AttributeSet) : FrameLayout(ctx, attrs) {
    companion object {
        const val DEFAULT_PROGRESS = 0
    }

    private val views: MovieControllerBinding

    val isControlsVisible: Boolean
        get() = views.controlsLayout.visibility == View.VISIBLE

    /**
     * Each text setter stores the value and writes it to its TextView at once, so the getter
     * returns what is on screen.
     */
    var title: String? = ""
        set(value) {
            field = value
            views.txtTitle.text = value
        }

    var playingTime: String? = ""
        set(value) {
            field = value
            views.txtPlayingTime.text = value
        }

    var currentTime: String? = ""
        set(value) {
            field = value
            views.txtCurrentTime.text = value
        }

    var totalTime: String? = ""
        set(value) {
            field = value
            views.txtTotalTime.text = value
        }

    var progress: Int = 0
        set(value) {
            field = value
            views.progressBar.progress = value
        }

    /**
     * These default to no-ops, so a button pressed before the host assigns a handler does nothing.
     */
    var onPlayPause: () -> Unit = {}
    var onSeekForward: () -> Unit = {}
    var onSeekBackward: () -> Unit = {}
    var onSubtitle: () -> Unit = {}
    var onAspectRatio: () -> Unit = {}
    var onAudio: () -> Unit = {}
    var onCancel: () -> Unit = {}
    var onInfo: () -> Unit = {}
    var onExternalPlayer: () -> Unit = {}

    init {
        views = MovieControllerBinding.inflate(ViewUtils.layoutInflater(this), this, true)
    }

    /**
     * Tints whatever drawable the button holds when focus changes: red when focused, white
     * otherwise. SRC_ATOP keeps the icon's own transparency.
     */
    private fun setupButtonDrawable(btn: ImageView) {
        btn.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            btn.drawable.colorFilter =
                PorterDuffColorFilter(
                    if (hasFocus) Color.RED else Color.WHITE,
                    PorterDuff.Mode.SRC_ATOP
                )
        }
    }

    fun showControls() {
        views.apply {
            infoLayout.visibility = View.GONE

            // Focus is moved only when the controls were hidden, so repeated calls don't pull
            // focus back from another button.
            if(!isControlsVisible){
                controlsLayout.visibility = View.VISIBLE
                topLayout.visibility = View.VISIBLE
                // Posted so the focus request runs after this visibility change is processed.
                btnPlay.post { btnPlay.requestFocus() }
            }
        }
    }

    /**
     * One shared instance, so removeCallbacks can cancel the pending hide.
     */
    private val hideInfo = Runnable { views.txtInfo.visibility = View.GONE }

    /**
     * For example, messages at 0 s and 3 s keep the text up until 8 s, and a blank message hides
     * it at once.
     */
    fun showInfo(info: String) {
        views.apply {
            txtInfo.visibility = if(info.isNotBlank()) View.VISIBLE else View.GONE
            txtInfo.text = info
            // Hide the info text again five seconds after the last message
            txtInfo.removeCallbacks(hideInfo)
            txtInfo.postDelayed(hideInfo, 5000)
        }
    }

    fun showNextEpisode(text: String) {
        views.apply {
            nextEpisode.visibility = if(text.isNotBlank()) View.VISIBLE else View.GONE
            txtNextEpisode.text = text
        }
    }

    /**
     * The key action is not checked, so Back's down and up events are both consumed while anything
     * is shown. With everything hidden, Back goes to normal dispatch.
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean = if(isControlsVisible || views.infoLayout.visibility == View.VISIBLE) {
        when {
            event?.keyCode == KeyEvent.KEYCODE_BACK -> {
                views.apply {
                    controlsLayout.visibility = View.GONE
                    topLayout.visibility = View.GONE
                    infoLayout.visibility = View.GONE
                }

                // In this case, we don't want to dispatch the key event to parents
                // Consume the event
                true
            }
            else -> {
                super.dispatchKeyEvent(event)
            }
        }
    } else {
        super.dispatchKeyEvent(event)
    }

    fun setPlayIcon(playing: Boolean) {
        views.apply {
            if (playing) {
                btnPlay.setImageResource(R.drawable.ic_play)
            } else {
                btnPlay.setImageResource(R.drawable.ic_pause)
            }
        }
    }

    /**
     * Listeners are set here, so clicks are wired only when this view is inflated from a layout.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        views.apply {
            progressBar.isEnabled = false
            ViewUtils.setOnClick(btnPlay) {
                onPlayPause.invoke()
            }
            ViewUtils.setOnClick(btnAudio) {
                onAudio.invoke()
            }
            ViewUtils.setOnClick(btnAspect) {
                onAspectRatio.invoke()
            }
            ViewUtils.setOnClick(btnSubtitles) {
                onSubtitle.invoke()
            }
            ViewUtils.setOnClick(btnCancel) {
                onCancel.invoke()
            }
            ViewUtils.setOnClick(btnInfo) {
                onInfo.invoke()
            }
            ViewUtils.setOnClick(btnPlayer) {
                onExternalPlayer.invoke()
            }
            setupButtonDrawable(btnPlay)
            btnPlay.setOnKeyListener { _, _, _ ->
                false
            }
        }
    }
}
