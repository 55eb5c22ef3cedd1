// Stand-in for the push-message service's client, which can't be had: each second it asks the stand-in server
// (stubs/server/LocalServer.kt) for what was published on each subscribed topic, POSTed to
// <base URL>/push/<topic> as one JSON object a line with title and message, and hands each message to the
// notification service.
package push

import app.core.NotificationService
import app.core.SettingsStore
import app.model.PushMessage
import java.net.URL
import kotlin.concurrent.fixedRateTimer
import org.json.JSONObject

class PushClient(private val settings: SettingsStore, private val service: NotificationService) {
    fun start() = fixedRateTimer("push", daemon = true, period = 1000) {
        service.topics.forEach { topic ->
            runCatching { URL("${settings.baseUrl}/push/$topic").readText() }.getOrNull()?.lines()?.filter { it.isNotBlank() }?.forEach {
                val message = JSONObject(it)
                service.onMessage(PushMessage(topic, message.optString("title"), message.optString("message")))
            }
        }
    }
}
