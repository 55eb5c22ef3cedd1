package app.util

import com.welbera.androidiptv.utils.log as appLog
import com.welbera.dataprovider.models.Program

fun Program.isAiring(): Boolean = System.currentTimeMillis() in start until end

/** The program's length in seconds, the unit the controls' progress uses. */
fun Program.totalDuration(): Long = (end - start) / 1000

fun Any.log(message: String) = appLog(message)
