package com.welbera.androidiptv.start

import M7.D_2
import android.os.Bundle
import androidx.activity.viewModels
import callbacks.AppGraph
import com.bugsnag.android.j_2
import handlers.ExitHandler
import k6.a_2
import k6.f_2
import p0.F_2
import app.settings.ConfigViewModel
import app.settings.HiltComponentActivity
import app.settings.SettingsActionHandler
import app.settings.UpdateConfigContinuation

class StartActivity : HiltComponentActivity() {

    companion object {

        @JvmStatic
        fun showConfigError(activity: StartActivity){
            with(activity.supportFragmentManager) {
                AppGraph().apply {
                    hostFragmentManager = this@with
                    message = "Configuration file couldn't be downloaded"
                    positiveText = "Retry"
                    positiveListener = SettingsActionHandler(0, activity)
                    negativeText = "Exit"
                    negativeListener = ExitHandler(2, activity)
                    show()
                }
            }
        }
    }

    val viewModel: ConfigViewModel by viewModels()

    /**
     * Every throwable it receives is printed, passed on, and then answered with the configuration
     * error dialog, so the user can always retry or exit.
     */
    val errorHandler: D_2 = object : a_2(D_2.a_2.i), D_2 {
        override fun y(exception: Throwable, context: f_2) {
            exception.printStackTrace()
            j_2.a().d(exception, null)
            showConfigError(this@StartActivity)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        F_2.a(this).d(UpdateConfigContinuation(this, null))
    }
}
