package com.welbera.androidiptv.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.UiFragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.ui.callbacks.AuthViewModel
import app.ui.callbacks.CallbackDispatcher
import com.welbera.androidiptv.databinding.FragmentLoginBinding
import com.welbera.dataprovider.models.User

// Signing in: the DNS code and login details, or from another device by the config's QR code and code text.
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
        // Back on the sign-in screen, which signs in again with what is stored.
        binding.btnLogin.setOnClickListener {
            viewModel.repository.settings.dnsCode = binding.txtDnsCode.text.toString()
            viewModel.repository.settings.user = User(binding.txtUsername.text.toString(), binding.txtPassword.text.toString())
            findNavController().popBackStack()
        }
    }
}
