/*
 * Runs the startup screen. On creation it launches an UpdateConfigContinuation in the lifecycle
 * scope and hands it this activity. The companion's showConfigError builds a MessageDialog on the
 * activity's fragment manager, offering Retry through SettingsActionHandler and Exit through
 * ExitHandler. errorHandler prints the stack trace, reports the exception to Bugsnag and then
 * calls showConfigError.
 */
package com.welbera.androidiptv.start

import kotlinx.coroutines.CoroutineExceptionHandler
import android.os.Bundle
import androidx.activity.viewModels
import app.callbacks.MessageDialog
import com.bugsnag.android.Bugsnag
import handlers.ExitHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import androidx.lifecycle.lifecycleScope
import app.settings.ConfigViewModel
import app.settings.HiltComponentActivity
import app.settings.SettingsActionHandler
import app.settings.UpdateConfigContinuation

class StartActivity : HiltComponentActivity() {

    companion object {

        @JvmStatic
        fun showConfigError(activity: StartActivity){
            with(activity.supportFragmentManager) {
                MessageDialog().apply {
                    setManager(this@with)
                    setMessage("Configuration file couldn't be downloaded")
                    setFirstButton("Retry", SettingsActionHandler(0, activity))
                    setSecondButton("Exit", ExitHandler(2, activity))
                    showDialog()
                }
            }
        }
    }

    val viewModel: ConfigViewModel by viewModels()

    /**
     * Every exception that reaches this handler gets the same retry-or-exit dialog, whatever its
     * cause, after it is logged and reported.
     */
    val errorHandler: CoroutineExceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            exception.printStackTrace()
            Bugsnag.notify(exception)
            showConfigError(this@StartActivity)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // launchWhenCreated runs the block once the lifecycle is at least CREATED and suspends it
        // while the lifecycle is below that state.
        lifecycleScope.launchWhenCreated(UpdateConfigContinuation(this, null))
    }
}
