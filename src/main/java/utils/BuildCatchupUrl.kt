package utils

import com.welbera.dataprovider.models.Program
import com.welbera.dataprovider.models.Server
import com.welbera.dataprovider.models.User
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The portal's timeshift URL for a programme; a start or end of -1 means the programme's own.
 * Returns null when the span is empty.
 */
fun buildCatchupUrl(program: Program, user: User, server: Server, channelId: Int, start: Long, end: Long): String? {
    val from = if (start == -1L) program.start else start
    val to = if (end == -1L) program.end else end
    val minutes = (to - from) / 60_000
    if (minutes <= 0) return null
    val time = SimpleDateFormat("yyyy-MM-dd:HH-mm", Locale.US).format(from)
    return "${server.url}/timeshift/${user.username}/${user.password}/$minutes/$time/$channelId.ts"
}
