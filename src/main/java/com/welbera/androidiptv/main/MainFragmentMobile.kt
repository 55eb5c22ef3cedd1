/*
 * Phone and tablet form of the main screen. It shows the fullscreen switch that MainFragment's
 * layout carries, and its two handlers set the mode of the shared PlayerController.
 */
package com.welbera.androidiptv.main

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import app.main.MainFragment
import app.main.ToggleListener
import dev.sajidali.onplayer.core.Player
import main.MainFragmentMobileInjector

// On phones and tablets a switch puts the player in fullscreen.
class MainFragmentMobile : MainFragment() {
    lateinit var player: Player

    /**
     * The player field is injected before super.onCreate runs, so it is set for the base class's
     * onCreate and every later callback; reading it earlier throws.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        (generatedComponent() as MainFragmentMobileInjector).injectMainFragmentMobile(this)
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.fullscreenSwitch.isVisible = true
        binding.fullscreenSwitch.setOnCheckedChangeListener(ToggleListener(this))
    }

    /**
     * setMode writes the controller's mode flow, so every view model that shares the controller
     * sees the change.
     */
    fun onSwitchOn() {
        playerViewModel.setMode(PlayerMode.FULLSCREEN)
    }

    fun onSwitchOff() {
        playerViewModel.setMode(PlayerMode.PREVIEW)
    }
}
