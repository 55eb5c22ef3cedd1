package tasks

import androidx.work.WorkInfo
import androidx.work.impl.StartStopToken
import app.scheduling.TokenTimeoutScheduler

// Stops the work of a token whose time has run out
class ExpiryTask(private val owner: TokenTimeoutScheduler, kind: Int, private val token: StartStopToken) : Runnable {
    override fun run() = owner.handler.stopWork(token, WorkInfo.STOP_REASON_TIMEOUT)
}
