package com.welbera.androidiptv.main

import android.os.Bundle
import app.main.MainFragment
import dev.sajidali.onplayer.core.Player
import main.MainListener

class MainFragmentTV : MainFragment() {
    lateinit var player: Player

    override fun onCreate(savedInstanceState: Bundle?) {
        (generatedComponent() as MainListener).injectMainFragmentTV(this)
        super.onCreate(savedInstanceState)
    }
}
