package com.welbera.androidiptv.boot

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.di.AppGraph
import app.di.BaseApplication

/** Opens the app once the device has booted, when auto start is on in the settings. */
class BootReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val settings = ((context.applicationContext as BaseApplication).generatedComponent() as AppGraph).settings.get()
        if (settings.flag("auto_start")) {
            context.startActivity(context.packageManager.getLaunchIntentForPackage(context.packageName)!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
