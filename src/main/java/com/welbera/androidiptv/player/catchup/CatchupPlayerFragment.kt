/*
 * Screen that plays one archived programme of a channel on the VOD player. Its view model does the
 * lookup and starts the shared player. This fragment forwards player states to UiStateHandler and
 * ties keepScreenOn to the view model's playing flag.
 */
package com.welbera.androidiptv.player.catchup

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import app.ui.handlers.UiStateHandler
import com.welbera.androidiptv.base.collectWithLifecycle
import com.welbera.androidiptv.player.VodPlayerFragment
import playback.CatchupPlayerFragmentInjector

/** Plays program "catchup" of channel "channel" (argument ids) from the archive. */
class CatchupPlayerFragment : VodPlayerFragment() {
    val playbackViewModel: CatchupPlaybackViewModel by viewModels()

    override fun inject() = (generatedComponent() as CatchupPlayerFragmentInjector).injectCatchupPlayerFragment(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        player.get().state.asLiveData().observe(viewLifecycleOwner, UiStateHandler(7, this)::invoke)
        // The screen stays on while the program plays.
        playbackViewModel.playing.collectWithLifecycle(lifecycleScope, viewLifecycleOwner) { binding.videoView.keepScreenOn = it }
        // Loading only on first creation keeps a recreated view from starting the programme again.
        // A missing id argument reads as 0.
        if (savedInstanceState == null) {
            playbackViewModel.load(requireArguments().getInt("channel"), requireArguments().getInt("catchup"))
        }
    }
}
