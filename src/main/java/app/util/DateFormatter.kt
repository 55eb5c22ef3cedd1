package app.util

import app.core.SettingsStore
import java.text.SimpleDateFormat
import java.util.Locale

object DateFormatter {
    // Epoch milliseconds in the given pattern, in local time.
    fun format(timeMs: Long, pattern: String): String = SimpleDateFormat(pattern, Locale.US).format(timeMs)

    // Epoch milliseconds of a local date-time in the given pattern.
    fun parseDate(text: String, pattern: String): Long =
        SimpleDateFormat(pattern, Locale.US).parse(text)?.time ?: 0L

    // "1h 05m 09s", or without hours when under one hour.
    fun formatDuration(seconds: Long): String {
        val h = seconds / 3600
        val m = seconds % 3600 / 60
        val s = seconds % 60
        return if (h > 0) String.format(Locale.US, "%dh %02dm %02ds", h, m, s)
        else String.format(Locale.US, "%02dm %02ds", m, s)
    }

    fun putLong(preference: SettingsStore.Preference, value: Long) = preference.put(value)
}
