/*
 * A push payload: its topic, with a title and message that may each be null.
 */
package app.model

data class PushMessage(val topic: String, val title: String?, val message: String?)
