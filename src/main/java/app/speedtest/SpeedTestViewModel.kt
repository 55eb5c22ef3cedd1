package app.speedtest

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.di.AppGraph
import app.di.BaseApplication
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import model.TestResult
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink

/**
 * Measures ping, download and upload against the speed test server, a setting: HEAD <url> for the
 * ping, GET <url>/download?bytes=N and POST <url>/upload for the transfers.
 */
class SpeedTestViewModel(application: Application) : AndroidViewModel(application) {
    enum class State { RUNNING, COMPLETED }

    // bytes is the transfer rate so far, in bytes per second
    class Progress(val bytes: Float, val state: State)

    val baseUrl: String = ((application as BaseApplication).generatedComponent() as AppGraph).settings.get().speedTestUrl
    val client = OkHttpClient()
    val testResult = MutableLiveData<TestResult?>()
    val download = MutableStateFlow<Progress?>(null)
    val upload = MutableStateFlow<Progress?>(null)
    val ping = MutableSharedFlow<Float>()
    var pingMillis = 0f
}

private const val TRANSFER_BYTES = 8L * 1024 * 1024
private const val CHUNK = 64 * 1024

// A transfer stops after this long even when not all bytes have gone through.
private const val MAX_NANOS = 10_000_000_000L

private fun rate(bytes: Long, start: Long) = bytes * 1e9f / maxOf(System.nanoTime() - start, 1L)

suspend fun startTest(vm: SpeedTestViewModel) {
    val start = System.nanoTime()
    // An unreachable server ends the test here, before any transfer.
    val reached = withContext(Dispatchers.IO) {
        runCatching { vm.client.newCall(Request.Builder().url(vm.baseUrl).head().build()).execute().close() }.isSuccess
    }
    if (!reached) return
    vm.pingMillis = (System.nanoTime() - start) / 1e6f
    vm.ping.emit(vm.pingMillis)
}

suspend fun startDownloadTest(vm: SpeedTestViewModel) = withContext(Dispatchers.IO) {
    val start = System.nanoTime()
    var total = 0L
    try {
        vm.client.newCall(Request.Builder().url("${vm.baseUrl}/download?bytes=$TRANSFER_BYTES").build()).execute().use {
            val source = it.body!!.source()
            val buffer = Buffer()
            while (System.nanoTime() - start < MAX_NANOS) {
                val read = source.read(buffer, CHUNK.toLong())
                if (read < 0) break
                buffer.clear()
                total += read
                vm.download.value = SpeedTestViewModel.Progress(rate(total, start), SpeedTestViewModel.State.RUNNING)
            }
        }
    } catch (e: IOException) {
        // A broken transfer still completes, with the rate measured until then.
    }
    vm.download.value = SpeedTestViewModel.Progress(rate(total, start), SpeedTestViewModel.State.COMPLETED)
}

suspend fun startUploadTest(vm: SpeedTestViewModel) = withContext(Dispatchers.IO) {
    val start = System.nanoTime()
    var sent = 0L
    val body = object : RequestBody() {
        override fun contentType() = null

        override fun writeTo(sink: BufferedSink) {
            val chunk = ByteArray(CHUNK)
            while (sent < TRANSFER_BYTES && System.nanoTime() - start < MAX_NANOS) {
                sink.write(chunk)
                sink.flush()
                sent += CHUNK
                vm.upload.value = SpeedTestViewModel.Progress(rate(sent, start), SpeedTestViewModel.State.RUNNING)
            }
        }
    }
    try {
        vm.client.newCall(Request.Builder().url("${vm.baseUrl}/upload").post(body).build()).execute().close()
    } catch (e: IOException) {
        // As for the download: the rate so far stands.
    }
    val result = SpeedTestViewModel.Progress(rate(sent, start), SpeedTestViewModel.State.COMPLETED)
    vm.upload.value = result
    vm.testResult.postValue(TestResult(vm.download.value?.bytes ?: 0f, result.bytes, vm.pingMillis))
}
