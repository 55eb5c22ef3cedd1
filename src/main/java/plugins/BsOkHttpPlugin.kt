package plugins

import com.bugsnag.android.BreadcrumbType
import com.bugsnag.android.Client
import com.bugsnag.android.Plugin
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.Response
import javax.inject.Inject
import javax.inject.Singleton

/** Leaves a Bugsnag breadcrumb for each HTTP request the app's client completes. */
@Singleton
class BsOkHttpPlugin @Inject constructor() : EventListener(), Plugin {
    private var client: Client? = null

    override fun load(client: Client) {
        this.client = client
    }

    override fun unload() {
        client = null
    }

    override fun responseHeadersEnd(call: Call, response: Response) {
        val request = call.request()
        client?.leaveBreadcrumb(
            "OkHttp call",
            mapOf("method" to request.method, "url" to request.url.toString(), "status" to response.code),
            BreadcrumbType.REQUEST
        )
    }
}
