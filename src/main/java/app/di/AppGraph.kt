/*
 * Builds and holds the application's shared objects. Each field is a provider that creates its
 * object, and whatever that object depends on, on the first get() and returns the same instance
 * afterwards. Several fields are aliases of one provider, so callers using different names receive
 * a single instance. inject fills the application's fields, and retainedComponentBuilder hands out
 * the activity-retained component. The companion functions build new repositories from the graph's
 * shared settings, database and API client.
 */
package app.di

import android.content.Context
import app.core.NotificationService
import app.core.SettingsStore
import app.repository.AccountRepository
import app.repository.ApiClient
import app.repository.ChannelRepository
import app.repository.ContentRepository
import app.repository.PlaylistSyncRepo
import com.welbera.androidiptv.app.IPTVApplication
import com.welbera.androidiptv.main.preview.PlayerController
import core.VpnConnector
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext
import dagger.internal.DoubleCheck
import dagger.internal.Provider
import db.AppDatabase
import dev.sajidali.onplayer.core.Player
import kotlinx.coroutines.CoroutineExceptionHandler
import panel.ThemeInterceptor
import com.bugsnag.android.okhttp.BugsnagOkHttpPlugin
import push.PushClient
import selector.ConfigSelector
import workers.AppWorkerFactory

/** The application component: the app-wide singletons, built once on first use. */
class AppGraph(@JvmField val contextModule: ApplicationContextModule) : AppComponentBase() {
    /**
     * Read once from the module and captured by the providers below that need a Context.
     */
    private val context = contextModule.appContext

    /**
     * The module itself, kept as a public field for code that reads it from the graph.
     */
    @JvmField val appComponent = contextModule

    /**
     * The settings store is created once; configProvider and preferenceManager are this same
     * provider.
     */
    @JvmField val settings = single { SettingsStore(context) }

    // The activities' config is the settings store itself.
    @JvmField val configProvider = settings

    /**
     * Coroutines given this handler print the stack trace of an uncaught exception rather than
     * rethrow it.
     */
    @JvmField val dispatcher: Provider<CoroutineExceptionHandler> =
        single { CoroutineExceptionHandler { _, exception -> exception.printStackTrace() } }

    /**
     * Calling get() here makes settings first, so its creation order follows the dependencies.
     */
    @JvmField val apiClient = single { ApiClient(settings.get()) }

    /**
     * The database comes from AppDatabase.get with the application context, once per graph.
     */
    @JvmField val database = single { AppDatabase.get(context) }

    @JvmField val channelRepository = single { ChannelRepository(database.get()) }

    /**
     * Shares the single ApiClient and SettingsStore with every other repository built here.
     */
    @JvmField val serverRepository = single { AccountRepository(settings.get(), apiClient.get()) }

    @JvmField val mediaRepository = single { ContentRepository(database.get(), apiClient.get()) }

    /**
     * Another alias of settings, so it returns the same store as configProvider.
     */
    @JvmField val preferenceManager = settings

    // One player for the live screen, the controller and the view models.
    @JvmField val playerProvider = single { Player() }

    /**
     * Wraps the single Player, so the controller drives the same instance that playerProvider
     * hands out.
     */
    @JvmField val playerController = single { PlayerController(playerProvider.get()) }

    /**
     * The push client is started only inside this provider, so it starts on the first get() of
     * this provider or its alias profileManager and not again. The graph keeps no reference to the
     * PushClient.
     */
    @JvmField val pushNotificationServiceProvider = single { NotificationService().also { PushClient(settings.get(), it).start() } }

    // MainViewModel subscribes to the same notification service as MainActivity.
    @JvmField val profileManager = pushNotificationServiceProvider

    /**
     * Built lazily like the rest, with the application context.
     */
    @JvmField val vpnConnectorProvider = single { VpnConnector(context) }

    /**
     * Not cached: each call asks the database singleton for its DAO.
     */
    fun playlistDao() = database.get().playlistDao()

    /**
     * New instances of these four objects are created on each call; only configSelector shares a
     * graph singleton, the settings.
     */
    override fun inject(iPTVApplication: IPTVApplication) {
        iPTVApplication.factory = AppWorkerFactory()
        iPTVApplication.themeInterceptor = ThemeInterceptor()
        iPTVApplication.configSelector = ConfigSelector(settings.get())
        iPTVApplication.bugsnagOkHttpPlugin = BugsnagOkHttpPlugin()
    }

    /**
     * The builder ignores the saved-state holder and returns itself, and each build() makes a new
     * retained component over this graph.
     */
    override fun retainedComponentBuilder() = object : ActivityRetainedComponentBuilder {
        override fun savedStateHandleHolder(holder: SavedStateHandleHolder) = this

        override fun build() = ActivityRetainedComponentImpl(this@AppGraph)
    }

    override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()

    /**
     * These functions construct new repositories on every call, unlike the cached mediaRepository
     * and serverRepository. They still share the graph's settings, database and API client.
     */
    companion object {
        @JvmStatic
        fun provideContentRepository(graph: AppGraph) = ContentRepository(graph.database.get(), graph.apiClient.get())

        @JvmStatic
        fun provideAccountRepository(graph: AppGraph) = AccountRepository(graph.settings.get(), graph.apiClient.get())

        @JvmStatic
        fun provideGuideRepository(graph: AppGraph) =
            PlaylistSyncRepo(graph.settings.get(), graph.apiClient.get(), graph.database.get())
    }
}

/**
 * DoubleCheck caches the first result of create, so create runs at most once per provider.
 */
private fun <T> single(create: () -> T): Provider<T> = DoubleCheck.provider(Provider { create() })

/**
 * Each read calls provideContext on the module again, rather than storing the result.
 */
val ApplicationContextModule.appContext: Context get() = provideContext(this)
