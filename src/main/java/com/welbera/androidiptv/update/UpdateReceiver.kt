/*
 * Handles a broadcast by leaving a fixed Bugsnag breadcrumb, and ignores the intent and context.
 */
package com.welbera.androidiptv.update

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.bugsnag.android.Bugsnag

class UpdateReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        Bugsnag.leaveBreadcrumb("App Updated to 1728580289")
    }
}
