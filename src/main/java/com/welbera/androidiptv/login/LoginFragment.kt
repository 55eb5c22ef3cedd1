package com.welbera.androidiptv.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.UiFragment
import androidx.fragment.app.viewModels
import app.ui.callbacks.AuthViewModel
import app.ui.callbacks.CallbackDispatcher
import com.welbera.androidiptv.databinding.FragmentLoginBinding

// Signing in from another device: the QR code and the code text come from the config.
class LoginFragment : UiFragment() {
    private val viewModel: AuthViewModel by viewModels()

    lateinit var binding: FragmentLoginBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentLoginBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val onConfig = CallbackDispatcher(2, this)
        viewModel.config.observe(viewLifecycleOwner) { onConfig(it) }
    }
}
