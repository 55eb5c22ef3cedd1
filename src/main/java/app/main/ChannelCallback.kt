/*
 * One invoke serves two callbacks chosen by kind: kind 0 posts syncFinished on the view model when
 * a push message's topic matches the owner topic, and any other kind plays the picked program with
 * the extra channel on the owner guide fragment.
 */
package app.main

import app.guide.GuideFragment
import app.model.PushMessage
import com.welbera.dataprovider.models.ChannelResult
import com.welbera.dataprovider.models.Program

// Callbacks for push messages on the user's topic (kind 0) and for programs picked in the guide.
class ChannelCallback(
    val owner: Any,
    val kind: Int,
    val extra: Any,
) : (Any?) -> Any {
    @Suppress("UNCHECKED_CAST", "UNUSED_ANONYMOUS_PARAMETER")
    override fun invoke(value: Any?): Any {
        val self = owner
        val ctx = extra
        // Casts follow kind, so a mismatched construction throws ClassCastException.
        return when (kind) {
            0 -> {
                val it = value as PushMessage
                val topic = self as String
                val viewModel = ctx as MainViewModel
                if (it.topic == topic) viewModel.syncFinished.postValue(Unit)
                Unit
            }
            else -> {
                val prog = value as Program
                val f = self as GuideFragment
                val ch = ctx as ChannelResult
                f.playProgram(ch, prog, true)
                Unit
            }
        }
    }
}
