// Stand-in for Bugsnag's OkHttp plugin (com.bugsnag:bugsnag-plugin-android-okhttp), which no registry here serves:
// an OkHttp event listener that leaves a Bugsnag breadcrumb for each request that gets a response.
package com.bugsnag.android.okhttp

import com.bugsnag.android.BreadcrumbType
import com.bugsnag.android.Client
import com.bugsnag.android.Plugin
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.Response

class BugsnagOkHttpPlugin : EventListener(), Plugin {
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
