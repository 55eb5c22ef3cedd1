package com.welbera.androidiptv.app

import androidx.lifecycle.ViewModelProvider
import androidx.work.impl.WorkManagerImpl
import com.bugsnag.android.Bugsnag
import db.AppDatabase

/** The app as the tests run it: each test makes the application anew in one process, while WorkManager, Bugsnag, the database and the factory of application view models keep their instances in statics. */
class TestIPTVApplication : IPTVApplication() {
    override fun onCreate() {
        for (name in listOf("sDefaultInstance", "sDelegatedInstance")) WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        Bugsnag::class.java.getDeclaredField("client").apply { isAccessible = true }.set(null, null)
        AppDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        super.onCreate()
    }
}
