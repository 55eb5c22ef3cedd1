package app.scheduling

import androidx.work.RunnableScheduler
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit
import tasks.ExpiryTask
import androidx.work.impl.StartStopToken as Token
import androidx.work.impl.WorkLauncher as TokenCallback
import androidx.work.impl.WorkLauncher as TokenListener

class TokenTimeoutScheduler(
    val scheduler: RunnableScheduler,
    handler: TokenListener
) {
    val handler: TokenCallback = handler
    /**
     * 90 minutes, which is 5,400,000 ms between scheduling a token and its expiry task running.
     */
    val timeoutMillis = TimeUnit.MINUTES.toMillis(90)
    val lock = Any()
    /**
     * Guarded by lock. Maps each token to the one task posted for it, so cancel can find that task
     * again.
     */
    val pendingTokens = LinkedHashMap<Token, ExpiryTask>()

    fun cancel(token: Token) {
        // The pending task is taken out under the lock, the scheduler is told outside of it
        synchronized(lock) {
            pendingTokens.remove(token)
        }?.also { runnable ->
            scheduler.cancel(runnable)
        }
    }

    fun schedule(token: Token) {
        val runnable = ExpiryTask(this, 2, token)

        synchronized(lock) {
            // The task is recorded before it is posted, so a cancel right after schedule returns
            // can still find and remove it.
            pendingTokens[token] = runnable
        }

        scheduler.scheduleWithDelay(timeoutMillis, runnable)
    }
}
