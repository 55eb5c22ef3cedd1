package com.welbera.recording.db

/** A DVR recording; status is "scheduled", "running", "completed" or "canceled". */
data class Recording(val id: Int, val programId: Int, val channelId: Int, val title: String, val status: String, val path: String? = null)
