package com.welbera.androidiptv.auth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.UiFragment
import androidx.fragment.app.viewModels
import app.ui.callbacks.AuthViewModel
import app.ui.callbacks.CallbackDispatcher
import app.ui.callbacks.CallbackDispatcher2
import app.ui.handlers.UiEventHandler
import app.ui.handlers.UiStateHandler
import com.welbera.androidiptv.databinding.FragmentAuthBinding

/**
 * Signs in with the stored account once the config is loaded, or opens the maintenance screen.
 */
class AuthFragment : UiFragment() {
    val viewModel: AuthViewModel by viewModels()

    lateinit var binding: FragmentAuthBinding

    // The error dialog's buttons.
    val retry = CallbackDispatcher(0, this)
    val login = UiStateHandler(1, this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observed for the fragment's life, so a retry's answer is not shown again when the view comes back from the login screen.
        val onRetried = CallbackDispatcher2(0, this)
        viewModel.authState.observe(this) { onRetried(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentAuthBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val onConfig = UiEventHandler(1, this)
        viewModel.config.observe(viewLifecycleOwner) { onConfig(it) }
    }
}
