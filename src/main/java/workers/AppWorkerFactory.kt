/*
 * Workers are matched by their fully qualified class name, so this factory builds only SyncWorker.
 * It passes the context and parameters WorkManager gives it.
 */
package workers

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import com.welbera.androidiptv.workmanager.SyncWorker
import javax.inject.Inject

/** Creates the app's workers; WorkManager's default factory makes any other. */
class AppWorkerFactory @Inject constructor() : WorkerFactory() {
    override fun createWorker(context: Context, workerClassName: String, parameters: WorkerParameters): ListenableWorker? =
        if (workerClassName == SyncWorker::class.java.name) SyncWorker(context, parameters) else null
}
