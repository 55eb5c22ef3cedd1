// Stand-in for the OnPlayer library's PlayerOptions: the app only casts to it.
package dev.sajidali.onplayer.core.player

class PlayerOptions
