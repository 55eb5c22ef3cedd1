/*
 * TV form of the main screen: it only injects its player field before super.onCreate and otherwise
 * keeps MainFragment's behaviour.
 */
package com.welbera.androidiptv.main

import android.os.Bundle
import app.main.MainFragment
import dev.sajidali.onplayer.core.Player
import main.MainFragmentTVInjector

class MainFragmentTV : MainFragment() {
    lateinit var player: Player

    override fun onCreate(savedInstanceState: Bundle?) {
        (generatedComponent() as MainFragmentTVInjector).injectMainFragmentTV(this)
        super.onCreate(savedInstanceState)
    }
}
