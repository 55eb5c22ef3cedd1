package app.preview.controller

/** What the live controls show; the duration and elapsed time are in seconds of the shown program. */
data class PlaybackState(
    val isLoading: Boolean,
    val isBuffering: Boolean,
    val isPaused: Boolean,
    val isMuted: Boolean,
    val info: String,
    val durationSeconds: Long,
    val elapsedSeconds: Long,
    val message: String
)
