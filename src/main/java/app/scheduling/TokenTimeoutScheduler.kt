/*
 * Keeps one ExpiryTask per StartStopToken: schedule records the task and queues it on the
 * RunnableScheduler for 90 minutes later, and cancel removes it and cancels it there. The map is
 * guarded by lock; scheduler calls run outside it.
 */
package app.scheduling

import androidx.work.RunnableScheduler
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit
import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkLauncher
import tasks.ExpiryTask

class TokenTimeoutScheduler(
    val scheduler: RunnableScheduler,
    handler: WorkLauncher
) {
    val handler: WorkLauncher = handler
    val timeoutMillis = TimeUnit.MINUTES.toMillis(90)
    val lock = Any()
    val pendingTokens = LinkedHashMap<StartStopToken, ExpiryTask>()

    fun cancel(token: StartStopToken) {
        // The pending task is taken out under the lock, the scheduler is told outside of it
        synchronized(lock) {
            pendingTokens.remove(token)
        }?.also { runnable ->
            scheduler.cancel(runnable)
        }
    }

    fun schedule(token: StartStopToken) {
        val runnable = ExpiryTask(this, 2, token)

        synchronized(lock) {
            // Scheduling the same token again replaces the stored task, so a later cancel reaches
            // only the newest one.
            pendingTokens[token] = runnable
        }

        scheduler.scheduleWithDelay(timeoutMillis, runnable)
    }
}
