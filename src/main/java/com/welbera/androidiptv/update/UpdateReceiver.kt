package com.welbera.androidiptv.update

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.bugsnag.android.j_2

class UpdateReceiver : BroadcastReceiver() {
    /**
     * Every broadcast is handled the same way; the intent is never inspected.
     */
    override fun onReceive(context: Context, intent: Intent) {
        j_2.b("App Updated to 1728580289")
    }
}
