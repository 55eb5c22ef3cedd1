/*
 * Screen that plays a file from the device on the VOD player, titled with the file's name. It
 * borrows the catch-up view model only for its playing flag, which drives keepScreenOn; nothing is
 * loaded through it.
 */
package com.welbera.androidiptv.player.local

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import app.ui.handlers.UiStateHandler
import com.welbera.androidiptv.base.collectWithLifecycle
import com.welbera.androidiptv.player.VodPlayerFragment
import com.welbera.androidiptv.player.catchup.CatchupPlaybackViewModel
import download.LocalPlayerFragmentInjector

/** Plays a local file, such as a recording, from argument "path". */
class LocalPlayerFragment : VodPlayerFragment() {
    val playbackViewModel: CatchupPlaybackViewModel by viewModels()

    override fun inject() = (generatedComponent() as LocalPlayerFragmentInjector).injectLocalPlayerFragment(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        player.get().state.asLiveData().observe(viewLifecycleOwner, UiStateHandler(9, this)::invoke)
        // The screen stays on while the file plays.
        playbackViewModel.playing.collectWithLifecycle(lifecycleScope, viewLifecycleOwner) { binding.videoView.keepScreenOn = it }
        // Without a path argument nothing plays.
        val path = arguments?.getString("path") ?: return
        // Runs on every view creation, so a recreated view plays the file again; for example
        // "/rec/news.ts" gets the title "news.ts".
        play(path.substringAfterLast('/'), path)
    }
}
