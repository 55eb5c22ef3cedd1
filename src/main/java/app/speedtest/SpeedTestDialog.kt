/*
 * Runs a network speed test in three chained stages and shows each result. startTest begins the
 * chain, and a ping emission starts the download test. A completed download then starts the upload
 * test. Each stage's flow updates its text label and the shared speed gauge on the main thread.
 */
package app.speedtest

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.callbacks.BaseDialog
import com.welbera.androidiptv.base.collectIn
import com.welbera.androidiptv.databinding.SpeedtestDialogBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import utils.roundTo
import com.welbera.androidiptv.base.viewBinding

class SpeedTestDialog : BaseDialog() {

    /**
     * Scoped to this dialog by viewModels(), so the flows and the test calls share one instance.
     */
    private val viewModel: SpeedTestViewModel by viewModels()
    private val binding: SpeedtestDialogBinding by viewBinding(SpeedtestDialogBinding::bind)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return SpeedtestDialogBinding.inflate(inflater, container, false).root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Read once into a local so every collector lambda below uses the same binding.
        val binding = this.binding
        viewModel.testResult.observe(viewLifecycleOwner, Observer(SwitchCallback(0)))

        viewModel.download.collectIn(lifecycleScope) {
            // Null emissions carry no measurement and are skipped.
            it ?: return@collectIn
            withContext(Dispatchers.Main) {
                // Bytes per second times 8, divided by 1048576 (2^20), give megabits per second;
                // for example 393216 becomes 3 before rounding to two places.
                val mbps = roundTo(2, (it.bytes * 8 / 1048576))
                if (it.state == SpeedTestViewModel.State.COMPLETED) {
                    binding.downloadText.text = "Download Speed\n${mbps} Mb/s"
                    // On completion the gauge is brought back to zero and its animation cancelled
                    // before the next stage begins.
                    binding.speedView.let { view ->
                        view.setWithTremble(false)
                        view.setSpeedAt(0f)
                        view.speed = view.currentSpeed
                        view.cancelSpeedAnimator()
                        view.tremble()
                    }
                    // The upload stage is chained from here, so it starts only after the download
                    // reports COMPLETED.
                    viewModel.viewModelScope.launch {
                        startUploadTest(viewModel)
                    }
                } else binding.downloadText.text = "Download Speed\nIn Progress"
                // This runs after the branch, so even on completion the gauge ends at the final
                // rate, not the zero set above.
                binding.speedView.setSpeedAt(mbps.toFloat())
            }
        }

        viewModel.upload.collectIn(lifecycleScope) {
            it ?: return@collectIn
            withContext(Dispatchers.Main) {
                val mbps = roundTo(2, (it.bytes * 8 / 1048576))
                if (it.state == SpeedTestViewModel.State.COMPLETED) {
                    binding.uploadText.text = "Upload Speed\n${mbps} Mb/s"
                    binding.speedView.let { view ->
                        view.setWithTremble(false)
                        view.setSpeedAt(0f)
                        view.speed = view.currentSpeed
                        view.cancelSpeedAnimator()
                        view.tremble()
                    }
                } else binding.uploadText.text = "Upload Speed\nIn Progress"
                binding.speedView.setSpeedAt(mbps.toFloat())
            }
        }

        // Ping values are not null-checked, and every emission launches a download test.
        viewModel.ping.collectIn(lifecycleScope) { ping ->
            withContext(Dispatchers.Main) {
                binding.pingText.text = "Ping Time\n${roundTo(1, ping.toFloat())} ms"
            }
            viewModel.viewModelScope.launch {
                startDownloadTest(viewModel)
            }
        }

        // Starts the chain; the ping collector above picks up the first result.
        viewModel.viewModelScope.launch {
            startTest(viewModel)
        }
    }

}
