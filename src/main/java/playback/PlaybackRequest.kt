/*
 * A request to open content: Open carries the content kind and its id.
 */
package playback

sealed class PlaybackRequest {
    enum class Kind { MOVIE, SERIES }

    class Open(val kind: Kind, val id: Int) : PlaybackRequest()
}
