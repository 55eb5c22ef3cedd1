package app.preview.controller

/** What the live controls show; positionMs and elapsedMs are in seconds of the shown program. */
data class PlaybackState(
    val isLoading: Boolean,
    val isBuffering: Boolean,
    val isPaused: Boolean,
    val isMuted: Boolean,
    val info: String,
    val positionMs: Long,
    val elapsedMs: Long,
    val message: String
)
