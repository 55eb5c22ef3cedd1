/*
 * Startup sets up the app's shared services in a fixed order: it copies a bundled certificate
 * asset to roots.pem, loads the panelapi native library, puts the injected selector on the panel
 * client's config, and builds the shared HttpClient. It then starts Bugsnag and initializes
 * WorkManager with the injected worker factory. Every injected field is read only inside onCreate,
 * after super.onCreate(). The same plugin instance goes to both the HTTP client and Bugsnag.
 */
package com.welbera.androidiptv.app

import androidx.work.WorkManager

import http.HttpClient

import panel.PanelClient
import panel.PanelClientConfig
import panel.ThemeInterceptor

import android.content.Context
import android.content.pm.PackageManager

import androidx.multidex.MultiDex
import androidx.work.Configuration

import app.di.BaseApplication

import secrets.Secrets

import com.bugsnag.android.Bugsnag

import com.bugsnag.android.Configuration as BugsnagConfig

import java.io.File
import java.io.FileOutputStream

import javax.inject.Inject

import selector.ConfigSelector

import com.bugsnag.android.okhttp.BugsnagOkHttpPlugin

import workers.AppWorkerFactory

open class IPTVApplication : BaseApplication() {
    @Inject
    lateinit var factory: AppWorkerFactory

    @Inject
    lateinit var themeInterceptor: ThemeInterceptor

    @Inject
    lateinit var configSelector: ConfigSelector

    @Inject
    lateinit var bugsnagOkHttpPlugin: BugsnagOkHttpPlugin

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()

        // Copy the bundled CA certificates into internal storage as roots.pem
        val ins = assets.open("cacert.pem")
        ins.use {
            val buffer = ByteArray(ins.available())
            ins.read(buffer)
            val f = File(filesDir, "roots.pem")
            // Any existing copy is deleted, so each launch writes a fresh file from the current
            // asset.
            if (f.exists()) {
                f.delete()
            }
            f.createNewFile()
            val fos = FileOutputStream(f)
            fos.use {
                fos.write(buffer)
            }
        }

        System.loadLibrary("panelapi")
        var client : PanelClient = PanelClient.getInstance(this)
        var config: PanelClientConfig
        config = client.config.value
        // The selector is set on the object held by the client's config value at this moment.
        config.selector = configSelector
        val builder = HttpClient.Builder()
        builder.addInterceptor(themeInterceptor)
        // Only interceptors added to the builder before this line reach the shared instance.
        HttpClient.instance = HttpClient(builder.interceptors.toList(),builder.dispatcher,builder.cache,bugsnagOkHttpPlugin)
        val bugsnagConfig: BugsnagConfig
        bugsnagConfig = try {
            val appInfo = packageManager.getApplicationInfo(
                    packageName,
                    PackageManager.GET_META_DATA
            )
            BugsnagConfig.load(this)
        } catch (e: Exception) {
            // A config that can't be loaded stops startup with IllegalStateException rather than
            // running without error reporting.
            throw IllegalStateException("Bugsnag is unable to read config from manifest.", e)
        }
        // This key replaces any API key loaded from the manifest.
        bugsnagConfig.apiKey = Secrets.getApiKey()
        bugsnagConfig.addPlugin(bugsnagOkHttpPlugin)
        Bugsnag.start(this,bugsnagConfig)

        val workerConfig = Configuration.Builder()
            .setWorkerFactory(factory)
            // Work runs only in the default process, which the manifest leaves unnamed.
            .setDefaultProcessName(packageName)
        // This call sets the worker factory used for work created afterward.
        WorkManager.initialize(
            this,
            workerConfig.build()
        )
    }
}
