// Stand-in for the OnPlayer library's player-setup DSL: only the receiver types the app names.
package dev.sajidali.onplayer.core

class PlayerSetup {
    class CallbackScope

    class ListenerScope
}
