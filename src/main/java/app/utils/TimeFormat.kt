package app.utils

import com.welbera.dataprovider.models.Program
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/** Epoch milliseconds as "HH:mm" in the given time zone id. */
fun Long.formatToTime(timeZone: String): String =
    SimpleDateFormat("HH:mm", Locale.US).apply { this.timeZone = TimeZone.getTimeZone(timeZone) }.format(this)

/** The programme's span as "HH:mm - HH:mm", in local time. */
fun Program.formatToTimeRange(): String {
    val format = SimpleDateFormat("HH:mm", Locale.US)
    return "${format.format(start)} - ${format.format(end)}"
}
