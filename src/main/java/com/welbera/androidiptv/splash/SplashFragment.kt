/*
 * Shows a centred spinner while the auth view model's config is awaited. onViewCreated passes each
 * emitted config to a CallbackDispatcher2. onConfigLoaded navigates to the sign-in screen whatever
 * the config holds.
 */
package com.welbera.androidiptv.splash

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import app.ui.UiFragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.ui.callbacks.AuthViewModel
import app.ui.callbacks.CallbackDispatcher2
import com.welbera.androidiptv.R
import com.welbera.dataprovider.models.UserConfig

// Waits for the config, then goes on to sign-in.
class SplashFragment : UiFragment() {
    private val viewModel: AuthViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(requireContext()).apply {
            // -2 is WRAP_CONTENT, so the spinner keeps its own size in the middle of the frame.
            addView(ProgressBar(context), FrameLayout.LayoutParams(-2, -2, android.view.Gravity.CENTER))
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val onConfig = CallbackDispatcher2(5, this)
        viewModel.config.observe(viewLifecycleOwner) { onConfig(it) }
    }

    fun onConfigLoaded(config: UserConfig) {
        findNavController().navigate(R.id.action_splashFragment_to_authFragment)
    }
}
