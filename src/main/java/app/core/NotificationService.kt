package app.core

import app.model.PushMessage

/**
 * Push-message topic subscriptions: each message goes to the listeners of its topic.
 */
class NotificationService {
    private val listeners = mutableMapOf<String, MutableList<(Any?) -> Any?>>()

    @Synchronized
    fun subscribe(topic: String, listener: (Any?) -> Any?) {
        listeners.getOrPut(topic) { mutableListOf() }.add(listener)
    }

    // Without a listener, all of the topic's listeners go; a topic left with none is no longer polled.
    @Synchronized
    fun unsubscribe(topic: String, listener: ((Any?) -> Any?)? = null) {
        if (listener != null) listeners[topic]?.remove(listener)
        if (listener == null || listeners[topic].isNullOrEmpty()) listeners.remove(topic)
    }

    val topics: List<String>
        get() = synchronized(this) { listeners.keys.toList() }

    // Called by the push client for each message it receives.
    fun onMessage(message: PushMessage) {
        synchronized(this) { listeners[message.topic]?.toList() }?.forEach { it(message) }
    }
}
