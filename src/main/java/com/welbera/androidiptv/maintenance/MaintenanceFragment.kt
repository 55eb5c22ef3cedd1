package com.welbera.androidiptv.maintenance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.map
import app.main.MainViewModel
import app.main.ViewCallback
import app.util.DateFormatter
import com.welbera.androidiptv.databinding.FragmentMaintenanceBinding
import com.welbera.dataprovider.models.Maintenance
import kotlinx.coroutines.delay

// Shown instead of sign-in while the server's maintenance lasts.
class MaintenanceFragment : Fragment() {
    private val viewModel: MainViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentMaintenanceBinding.inflate(inflater, container, false)
        val callback = ViewCallback(this, binding, 1)
        viewModel.settingsFlow.map { it?.maintenance }.observe(viewLifecycleOwner) { callback(it) }
        return binding.root
    }

    suspend fun showCountdown(binding: FragmentMaintenanceBinding, maintenance: Maintenance) {
        val end = DateFormatter.parseDate(maintenance.endsAt, "yyyy-MM-dd HH:mm:ss")
        while (System.currentTimeMillis() < end) {
            binding.txtTime.text = "Ends in ${DateFormatter.formatDuration((end - System.currentTimeMillis()) / 1000)}"
            delay(1000)
        }
        binding.txtTime.text = ""
    }
}
