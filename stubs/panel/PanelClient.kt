// Stand-in for the panel SDK's client (a native library that can't be had): it keeps the client's
// configuration and downloads the configuration file from the panel that the selector names.
package panel

import android.content.Context
import http.HttpClient
import kotlinx.coroutines.flow.MutableStateFlow
import okhttp3.Request
import java.io.IOException

class PanelClient private constructor() {
    val config = MutableStateFlow(PanelClientConfig())

    fun downloadConfig(): String {
        val request = Request.Builder().url(config.value.selector.baseUrl() + "/config.json").build()
        HttpClient.instance.client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
            return response.body!!.string()
        }
    }

    companion object {
        private var instance: PanelClient? = null

        @JvmStatic
        fun getInstance(context: Context): PanelClient = instance ?: PanelClient().also { instance = it }
    }
}
