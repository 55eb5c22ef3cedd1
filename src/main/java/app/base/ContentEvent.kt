/*
 * A sealed event type whose single case pairs a content kind, either episode or theme, with an
 * untyped item.
 */
package app.base

sealed class ContentEvent {
    enum class ContentKind { EPISODE, THEME }

    class ContentAction(val kind: ContentKind, val item: Any) : ContentEvent()
}
