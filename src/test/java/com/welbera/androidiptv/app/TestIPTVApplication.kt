package com.welbera.androidiptv.app

import androidx.work.impl.WorkManagerImpl

/** The app as the tests run it: each test makes the application anew in one process, while WorkManager keeps its instance in a static. */
class TestIPTVApplication : IPTVApplication() {
    override fun onCreate() {
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        super.onCreate()
    }
}
