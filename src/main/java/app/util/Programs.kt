package app.util

import com.welbera.dataprovider.models.Program

fun Program.isAiring(): Boolean = System.currentTimeMillis() in start until end

/** The program's length in seconds, the unit the controls' progress uses. */
fun Program.totalDuration(): Long = (end - start) / 1000
