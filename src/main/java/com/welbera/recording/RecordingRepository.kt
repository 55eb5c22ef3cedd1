/*
 * Reads and changes the DVR's recordings. Every write goes through change, which runs it via io
 * and then bumps a counter that all instances share. recordings() maps each counter value to a
 * fresh DAO query.
 */
package com.welbera.recording

import android.content.Context
import app.repository.io
import com.welbera.recording.db.Recording
import db.AppDatabase
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/** The DVR's recordings, kept in the app's database; deleting one also deletes its file. */
class RecordingRepository(context: Context) {
    private val dao = AppDatabase.get(context).localDao()

    /**
     * The StateFlow emits its current value on collection, so a new collector gets the list at
     * once.
     */
    fun recordings() = changes.map { dao.recordings() }.flowOn(Dispatchers.IO)

    suspend fun get(programId: Int) = io { dao.recording(programId) }

    suspend fun stop(recording: Recording) = change { dao.setRecordingStatus(recording.id, "completed", recording.path) }

    suspend fun cancel(recording: Recording) = change { dao.setRecordingStatus(recording.id, "canceled", recording.path) }

    /**
     * The file goes first and its delete result is not checked; the row is removed either way.
     */
    suspend fun delete(recording: Recording) = change {
        recording.path?.let { File(it).delete() }
        dao.removeRecording(recording.id)
    }

    private suspend fun change(block: () -> Unit) {
        io(block)
        changes.value++
    }

    companion object {
        // Bumped on every change, so each open list reloads.
        private val changes = MutableStateFlow(0)
    }
}
