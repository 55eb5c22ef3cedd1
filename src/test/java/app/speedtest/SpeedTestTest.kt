/*
 * Calls the SpeedTestViewModel's ping, download and upload steps one after another inside one
 * runBlocking. The calls go against a LocalServer on an empty temporary folder. Then it checks
 * that each stage completed and that the combined result has positive rates.
 */
package app.speedtest

import android.app.Application
import android.os.Looper
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.LocalServer

@RunWith(RobolectricTestRunner::class)
class SpeedTestTest {
    private val server = LocalServer(Files.createTempDirectory("speedtest").toFile()).start()

    @After
    fun stop() = server.stop()

    @Test
    fun runsPingDownloadAndUploadAgainstTheLocalServer() {
        val vm = SpeedTestViewModel(RuntimeEnvironment.getApplication() as Application)
        runBlocking {
            startTest(vm)
            startDownloadTest(vm)
            startUploadTest(vm)
        }
        // Idling the main looper delivers values posted to the main thread before they are read.
        shadowOf(Looper.getMainLooper()).idle()
        // A positive ping shows the server answered.
        assertTrue(vm.pingMillis > 0f)
        assertEquals(SpeedTestViewModel.State.COMPLETED, vm.download.value?.state)
        assertEquals(SpeedTestViewModel.State.COMPLETED, vm.upload.value?.state)
        val result = vm.testResult.value
        assertNotNull(result)
        assertTrue(result!!.download > 0f && result.upload > 0f)
    }
}
