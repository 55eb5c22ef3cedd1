package com.welbera.androidiptv.main

import app.main.MainFragment
import dev.sajidali.onplayer.core.Player

class MainFragmentTV : MainFragment() {
    lateinit var player: Player
}
