package com.welbera.androidiptv.utils

import android.util.Log

/** A debug log line tagged with the receiver's class. */
fun Any.log(message: String) {
    Log.d(javaClass.simpleName, message)
}
