/*
 * Background job that refreshes the local playlist and EPG. It builds its own settings store, API
 * client and repository from the application context. It switches the EPG source first when one is
 * given, and reports success only when both parts succeed.
 */
package com.welbera.androidiptv.workmanager

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.core.SettingsStore
import app.iptv.ui.ResultCallback
import app.repository.ApiClient
import app.repository.PlaylistSyncRepo
import db.AppDatabase
import kotlin.jvm.internal.Ref

/** Syncs the playlist and the EPG; given "NEW_EPG_SOURCE", it switches the EPG to that source and syncs only the EPG. */
class SyncWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        val settings = SettingsStore(applicationContext)
        val repository = PlaylistSyncRepo(settings, ApiClient(settings), AppDatabase.get(applicationContext))
        val newSource = inputData.getString("NEW_EPG_SOURCE")
        // The source is written only when it differs from the saved one.
        if (newSource != null && newSource != settings.epgUrl) settings.epgUrl = newSource
        // With a new source the playlist sync is skipped and counted as a success.
        val playlist = if (newSource == null) {
            val progress = ResultCallback(Ref.IntRef(), 1, this)
            repository.sync { progress(it) }
        } else PlaylistSyncRepo.SyncResult.SUCCESS
        // epgUrl is read after the switch above, so the new source is the one synced.
        val epg = repository.syncEpg(settings.epgUrl)
        return if (playlist != PlaylistSyncRepo.SyncResult.ERROR && epg) Result.success() else Result.failure()
    }

    fun createProgressData(total: Int) = workDataOf("progress" to total)
}
