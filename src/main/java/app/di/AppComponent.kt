/*
 * Supplies objects on request. Each ProviderFactory field carries a fixed index, and calling get()
 * on it runs the matching branch. That branch pulls dependencies from the AppGraph and returns a
 * newly built instance. getProviderMap gathers all 45 factories into one map keyed by class-name
 * strings, for lookup by type. Dependencies come from three places: the graph's own providers,
 * AppGraph's static provide functions, or the companion helpers that wrap DAOs taken from
 * graph.database. Nothing is built when the component is created, only when get() runs, so the
 * graph's providers need only be usable by then.
 */
package app.di

import app.repository.CatchupSource
import app.repository.CategoryDao
import app.repository.ChannelDao
import app.repository.HistoryDao
import app.repository.LocalRepository
import app.repository.PlaylistRepo
import app.repository.SessionDao
import app.repository.UserDao
import com.google.common.collect.ImmutableMap
import com.welbera.recording.RecordingRepository
import dagger.hilt.android.internal.Contexts
import dagger.internal.LazyClassKeyMap
import dagger.internal.Preconditions
import dagger.internal.Provider

/** Creates the screens' objects on demand, each one selected by its index. */
public class AppComponent(
  public val appComponent: AppGraph,
  activityRetainedComponentImpl: ActivityRetainedComponentImpl,
) : ViewModelComponentBase() {
  /**
   * Every field below pairs a type argument with an index from 0 to 44. The index alone decides
   * what get() constructs, and the type argument is only used for the unchecked cast. Changing a
   * number here without moving the matching branch in ProviderFactory.get makes this field return
   * an object of another type, and that mismatch surfaces only where the caller uses the result.
   */
  public val settingsProvider: ProviderFactory<A4.d> =
      ProviderFactory<A4.d>(appComponent, this, 0)

  public val authRepository: ProviderFactory<A3.b> =
      ProviderFactory<A3.b>(appComponent, this, 1)

  public val vodRepository: ProviderFactory<L3.d> =
      ProviderFactory<L3.d>(appComponent, this, 2)

  public val epgRepository: ProviderFactory<B3.e> =
      ProviderFactory<B3.e>(appComponent, this, 3)

  public val seriesRepository: ProviderFactory<J4.f> =
      ProviderFactory<J4.f>(appComponent, this, 4)

  /**
   * The first of the fields whose type argument is written with its package. getProviderMap uses
   * that same dotted name as this field's key.
   */
  public val categoriesViewModel: ProviderFactory<app.categories.CategoriesViewModel> =
      ProviderFactory<app.categories.CategoriesViewModel>(appComponent, this, 5)

  public val catchupPlaybackViewModel: ProviderFactory<com.welbera.androidiptv.player.catchup.CatchupPlaybackViewModel> =
      ProviderFactory<com.welbera.androidiptv.player.catchup.CatchupPlaybackViewModel>(appComponent, this, 6)

  public val channelViewModel: ProviderFactory<D3.g> =
      ProviderFactory<D3.g>(appComponent, this, 7)

  public val fileRepository: ProviderFactory<e4.a> =
      ProviderFactory<e4.a>(appComponent, this, 8)

  public val favoritesViewModel: ProviderFactory<app.favorites.FavoritesViewModel> =
      ProviderFactory<app.favorites.FavoritesViewModel>(appComponent, this, 9)

  public val searchRepository: ProviderFactory<R3.g> =
      ProviderFactory<R3.g>(appComponent, this, 10)

  public val playerRepository: ProviderFactory<z4.a> =
      ProviderFactory<z4.a>(appComponent, this, 11)

  public val episodesViewModel: ProviderFactory<episodes.EpisodesViewModel> =
      ProviderFactory<episodes.EpisodesViewModel>(appComponent, this, 12)

  public val downloadRepository: ProviderFactory<j4.c> =
      ProviderFactory<j4.c>(appComponent, this, 13)

  public val pinViewModel: ProviderFactory<U3.j> =
      ProviderFactory<U3.j>(appComponent, this, 14)

  /**
   * Index 15 builds B4.j from settings alone.
   */
  public val authViewModel: ProviderFactory<B4.j> =
      ProviderFactory<B4.j>(appComponent, this, 15)

  public val guideViewModel: ProviderFactory<app.guide.GuideViewModel> =
      ProviderFactory<app.guide.GuideViewModel>(appComponent, this, 16)

  public val homeViewModel: ProviderFactory<com.welbera.androidiptv.main.home.HomeViewModel> =
      ProviderFactory<com.welbera.androidiptv.main.home.HomeViewModel>(appComponent, this, 17)

  public val liveControllerViewModel: ProviderFactory<app.preview.controller.LiveControllerViewModel> =
      ProviderFactory<app.preview.controller.LiveControllerViewModel>(appComponent, this, 18)

  public val playerViewModel: ProviderFactory<com.welbera.androidiptv.main.preview.PlayerViewModel> =
      ProviderFactory<com.welbera.androidiptv.main.preview.PlayerViewModel>(appComponent, this, 19)

  public val themeProvider: ProviderFactory<U4.d> =
      ProviderFactory<U4.d>(appComponent, this, 20)

  public val channelProvider: ProviderFactory<I3.l> =
      ProviderFactory<I3.l>(appComponent, this, 21)

  public val liveViewModel: ProviderFactory<k4.d> =
      ProviderFactory<k4.d>(appComponent, this, 22)

  public val mainViewModel: ProviderFactory<app.main.MainViewModel> =
      ProviderFactory<app.main.MainViewModel>(appComponent, this, 23)

  public val notificationViewModel: ProviderFactory<O4.c> =
      ProviderFactory<O4.c>(appComponent, this, 24)

  public val recordingViewModel: ProviderFactory<V4.e> =
      ProviderFactory<V4.e>(appComponent, this, 25)

  public val moviesViewModel: ProviderFactory<movies.MoviesViewModel> =
      ProviderFactory<movies.MoviesViewModel>(appComponent, this, 26)

  public val portalRepository: ProviderFactory<Q4.i> =
      ProviderFactory<Q4.i>(appComponent, this, 27)

  public val cacheRepository: ProviderFactory<C4.p> =
      ProviderFactory<C4.p>(appComponent, this, 28)

  public val movieDetailViewModel: ProviderFactory<app.details.MovieDetailViewModel> =
      ProviderFactory<app.details.MovieDetailViewModel>(appComponent, this, 29)

  public val recordingsViewModel: ProviderFactory<app.recordings.RecordingsViewModel> =
      ProviderFactory<app.recordings.RecordingsViewModel>(appComponent, this, 30)

  public val castViewModel: ProviderFactory<D4.e> =
      ProviderFactory<D4.e>(appComponent, this, 31)

  public val catchupViewModel: ProviderFactory<catchup.CatchupViewModel> =
      ProviderFactory<catchup.CatchupViewModel>(appComponent, this, 32)

  public val epgViewModel: ProviderFactory<l4.e> =
      ProviderFactory<l4.e>(appComponent, this, 33)

  public val seriesPlayerViewModel: ProviderFactory<com.welbera.androidiptv.player.series.SeriesPlayerViewModel> =
      ProviderFactory<com.welbera.androidiptv.player.series.SeriesPlayerViewModel>(appComponent, this, 34)

  public val seriesViewModel: ProviderFactory<series.SeriesViewModel> =
      ProviderFactory<series.SeriesViewModel>(appComponent, this, 35)

  public val aboutViewModel: ProviderFactory<E4.g> =
      ProviderFactory<E4.g>(appComponent, this, 36)

  public val searchViewModel: ProviderFactory<app.search.SearchViewModel> =
      ProviderFactory<app.search.SearchViewModel>(appComponent, this, 37)

  public val castDeviceViewModel: ProviderFactory<G4.e> =
      ProviderFactory<G4.e>(appComponent, this, 38)

  /**
   * Index 39 builds app.settings.ConfigViewModel, and getProviderMap stores this field under that
   * class name.
   */
  public val updateViewModel: ProviderFactory<app.settings.ConfigViewModel> =
      ProviderFactory<app.settings.ConfigViewModel>(appComponent, this, 39)

  public val logViewModel: ProviderFactory<m4.a> =
      ProviderFactory<m4.a>(appComponent, this, 40)

  public val trailerViewModel: ProviderFactory<H4.j> =
      ProviderFactory<H4.j>(appComponent, this, 41)

  /**
   * Index 42 builds app.ui.callbacks.AuthViewModel, and getProviderMap stores this field under
   * that class name.
   */
  public val configViewModel: ProviderFactory<app.ui.callbacks.AuthViewModel> =
      ProviderFactory<app.ui.callbacks.AuthViewModel>(appComponent, this, 42)

  public val themesViewModel: ProviderFactory<app.themes.ThemesViewModel> =
      ProviderFactory<app.themes.ThemesViewModel>(appComponent, this, 43)

  /**
   * The last index, 44. The size 45 used in getProviderMap and the else branch of get() both
   * depend on no field going past it.
   */
  public val settingsViewModel: ProviderFactory<app.settings.SettingsViewModel> =
      ProviderFactory<app.settings.SettingsViewModel>(appComponent, this, 44)

  /**
   * Returns an empty map, so this component supplies nothing through factories. Every object it
   * offers goes through getProviderMap.
   */
  public override fun getFactoryMap(): ImmutableMap<*, *> {
    return ImmutableMap.of<Class<*>, Any>()
  }

  /**
   * Builds a new map on each call: one entry per field, keyed by the class's dotted name as a
   * String, with the ProviderFactory itself as the value. No object is constructed here; that
   * happens only when a caller invokes get() on a value.
   */
  public override fun getProviderMap(): LazyClassKeyMap<*> {
    // The argument is the constant 45, so this check always passes. It guards the expected size
    // handed to the builder next.
    com.google.common.base.Preconditions.checkArgument(45 >= 0, "expectedSize")
    // 45 is exactly the number of put calls that follow, one per index 0 through 44. Adding a
    // field means adding a put and raising this size.
    val builder = ImmutableMap.builderWithExpectedSize<String, Any>(45)
    // Keys must be unique. Guava's build() throws IllegalArgumentException if the same name is put
    // twice, so a new entry needs a class name not already listed.
    builder.put("A4.d", settingsProvider)
    builder.put("A3.b", authRepository)
    builder.put("L3.d", vodRepository)
    builder.put("B3.e", epgRepository)
    builder.put("J4.f", seriesRepository)
    builder.put("app.categories.CategoriesViewModel", categoriesViewModel)
    builder.put("com.welbera.androidiptv.player.catchup.CatchupPlaybackViewModel", catchupPlaybackViewModel)
    builder.put("D3.g", channelViewModel)
    builder.put("e4.a", fileRepository)
    builder.put("app.favorites.FavoritesViewModel", favoritesViewModel)
    builder.put("R3.g", searchRepository)
    builder.put("z4.a", playerRepository)
    builder.put("episodes.EpisodesViewModel", episodesViewModel)
    builder.put("j4.c", downloadRepository)
    builder.put("U3.j", pinViewModel)
    builder.put("B4.j", authViewModel)
    builder.put("app.guide.GuideViewModel", guideViewModel)
    builder.put("com.welbera.androidiptv.main.home.HomeViewModel", homeViewModel)
    builder.put("app.preview.controller.LiveControllerViewModel", liveControllerViewModel)
    builder.put("com.welbera.androidiptv.main.preview.PlayerViewModel", playerViewModel)
    builder.put("U4.d", themeProvider)
    builder.put("I3.l", channelProvider)
    builder.put("k4.d", liveViewModel)
    builder.put("app.main.MainViewModel", mainViewModel)
    builder.put("O4.c", notificationViewModel)
    builder.put("V4.e", recordingViewModel)
    builder.put("movies.MoviesViewModel", moviesViewModel)
    builder.put("Q4.i", portalRepository)
    builder.put("C4.p", cacheRepository)
    builder.put("app.details.MovieDetailViewModel", movieDetailViewModel)
    builder.put("app.recordings.RecordingsViewModel", recordingsViewModel)
    builder.put("D4.e", castViewModel)
    builder.put("catchup.CatchupViewModel", catchupViewModel)
    builder.put("l4.e", epgViewModel)
    builder.put("com.welbera.androidiptv.player.series.SeriesPlayerViewModel", seriesPlayerViewModel)
    builder.put("series.SeriesViewModel", seriesViewModel)
    builder.put("E4.g", aboutViewModel)
    builder.put("app.search.SearchViewModel", searchViewModel)
    builder.put("G4.e", castDeviceViewModel)
    builder.put("app.settings.ConfigViewModel", updateViewModel)
    builder.put("m4.a", logViewModel)
    builder.put("H4.j", trailerViewModel)
    builder.put("app.ui.callbacks.AuthViewModel", configViewModel)
    builder.put("app.themes.ThemesViewModel", themesViewModel)
    builder.put("app.settings.SettingsViewModel", settingsViewModel)
    // Insertion order is kept. The map therefore lists the providers in index order, though
    // lookups do not depend on it.
    val map = builder.build()
    // LazyClassKeyMap lets the keys stay as class-name strings, so the listed classes need not be
    // loaded to build the map.
    return LazyClassKeyMap.of(map) as LazyClassKeyMap<*>
  }

  /**
   * Each instance is bound to one index. component is the graph used for most lookups. owner is
   * this AppComponent, passed to the companion helpers. Since the fields above pass appComponent
   * and this, component and owner.appComponent are the same graph for every factory created here.
   */
  public class ProviderFactory<T>(
    public val component: AppGraph,
    public val owner: AppComponent,
    public val index: Int,
  ) : Provider<T> {
    /**
     * Builds a new object on every call; no branch keeps or reuses an earlier result. The cast to
     * T is unchecked, so an index paired with the wrong type argument is not caught here.
     */
    public override fun get(): T {
      return when (index) {
        // Index 0 takes only the settings value from the graph.
        0 ->
            A4.d(component.settings.get()) as T
        1 -> {
            // Resolves the Application from the stored context. The null check stops construction
            // before any other dependency is fetched.
            val application = Contexts.getApplication(component.appComponent.appContext)
            Preconditions.checkNotNull(application)
            val settings = component.settings.get()
            // Each call wraps a new LocalRepository around a fresh localDao lookup. Branch 16
            // repeats this.
            val dao = owner.appComponent.database.get().localDao()
            Preconditions.checkNotNull(dao)
            A3.b(
                application,
                settings,
                LocalRepository(dao)) as T
        }
        // The DAO wrapper passed here is newly built by createFavoriteDao, which fetches database
        // again. Every branch that calls a companion helper gets its own wrapper instance.
        2 ->
            L3.d(
                AppGraph.provideContentRepository(component),
                AppGraph.provideAccountRepository(component),
                AppComponent.createFavoriteDao(owner),
                component.dispatcher.get()) as T
        // This branch and index 21 both take serverRepository and settings; index 21 also takes
        // the dispatcher.
        3 ->
            B3.e(
                component.serverRepository.get(),
                component.settings.get()) as T
        4 ->
            J4.f(
                AppGraph.provideContentRepository(component),
                component.channelRepository.get(),
                component.dispatcher.get()) as T
        5 ->
            app.categories.CategoriesViewModel(
                AppComponent.createPlaylistRepo(owner),
                component.channelRepository.get(),
                component.dispatcher.get()) as T
        6 ->
            com.welbera.androidiptv.player.catchup.CatchupPlaybackViewModel(
                component.settings.get(),
                component.channelRepository.get(),
                AppComponent.createPlaylistRepo(owner),
                component.playerController.get()) as T
        // A3.b's branch fetched the same settings but used it directly; here the fetched values
        // are simply dropped.
        7 -> {
            // The dependencies are still resolved although the screen takes none of them.
            AppComponent.createPlaylistRepo(owner)
            component.channelRepository.get()
            // Built with no arguments. The two lookups above only take effect through whatever
            // side effects they have.
            D3.g() as T
        }
        8 ->
            e4.a(
                component.mediaRepository.get(),
                component.settings.get(),
                component.dispatcher.get()) as T
        9 ->
            app.favorites.FavoritesViewModel(
                component.channelRepository.get(),
                AppGraph.provideContentRepository(component),
                AppComponent.createFavoriteDao(owner),
                component.dispatcher.get()) as T
        10 ->
            R3.g(
                AppGraph.provideContentRepository(component),
                component.dispatcher.get()) as T
        11 ->
            z4.a(
                AppGraph.provideContentRepository(component),
                component.settings.get(),
                component.dispatcher.get()) as T
        // Dependencies are fetched into locals in an order different from the constructor's
        // parameter order. Reordering these lines changes only when each provider is asked, not
        // which value goes to which parameter.
        12 -> {
            val contentRepository = AppGraph.provideContentRepository(component)
            val favoriteDao = AppComponent.createFavoriteDao(owner)
            val sessionDao = AppComponent.createSessionDao(owner)
            val settings = component.settings.get()
            val historyDao = AppComponent.createHistoryDao(owner)
            val dispatcher = component.dispatcher.get()
            episodes.EpisodesViewModel(
                dispatcher,
                settings,
                favoriteDao,
                historyDao,
                contentRepository,
                sessionDao) as T
        }
        13 ->
            j4.c(
                AppGraph.provideContentRepository(component),
                component.dispatcher.get()) as T
        // Takes nine dependencies. Five of them are wrappers built by companion helpers, and each
        // helper calls database.get() again, so one get() here makes several database lookups.
        14 ->
            U3.j(
                AppGraph.provideContentRepository(component),
                AppComponent.createFavoriteDao(owner),
                component.channelRepository.get(),
                AppComponent.createChannelDao(owner),
                AppComponent.createCategoryDao(owner),
                AppComponent.createSessionDao(owner),
                component.dispatcher.get(),
                AppComponent.createHistoryDao(owner),
                component.settings.get()) as T
        15 ->
            B4.j(component.settings.get()) as T
        16 -> {
            val application = Contexts.getApplication(component.appComponent.appContext)
            Preconditions.checkNotNull(application)
            val settings = component.settings.get()
            val channelRepository = component.channelRepository.get()
            val playlistRepo = AppComponent.createPlaylistRepo(owner)
            val favoriteDao = AppComponent.createFavoriteDao(owner)
            // The raw appContext gets its own check, apart from the resolved application, because
            // RecordingRepository is built from the context itself. Branch 30 does the same.
            val context = component.appComponent.appContext
            Preconditions.checkNotNull(context)
            val repository = RecordingRepository(context)
            // A second localDao lookup within this branch, separate from any other branch, gives
            // this screen its own LocalRepository.
            val dao = owner.appComponent.database.get().localDao()
            Preconditions.checkNotNull(dao)
            app.guide.GuideViewModel(
                application,
                settings,
                channelRepository,
                playlistRepo,
                favoriteDao,
                repository,
                LocalRepository(dao),
                AppGraph.provideContentRepository(component),
                component.dispatcher.get()) as T
        }
        // Takes ten dependencies. Five come from companion helpers, each of which builds a fresh
        // wrapper.
        17 ->
            com.welbera.androidiptv.main.home.HomeViewModel(
                AppGraph.provideAccountRepository(component),
                AppGraph.provideContentRepository(component),
                AppComponent.createChannelDao(owner),
                AppComponent.createFavoriteDao(owner),
                AppComponent.createCategoryDao(owner),
                component.channelRepository.get(),
                AppComponent.createHistoryDao(owner),
                AppComponent.createSessionDao(owner),
                component.dispatcher.get(),
                component.settings.get()) as T
        18 ->
            app.preview.controller.LiveControllerViewModel(
                component.channelRepository.get(),
                AppComponent.createPlaylistRepo(owner)) as T
        19 ->
            com.welbera.androidiptv.main.preview.PlayerViewModel(
                component.settings.get(),
                component.channelRepository.get(),
                AppComponent.createPlaylistRepo(owner),
                AppGraph.provideAccountRepository(component),
                component.dispatcher.get(),
                component.mediaRepository.get(),
                component.playerController.get()) as T
        // The second argument is always null from this branch.
        20 ->
            U4.d(component.settings.get(), null) as T
        21 ->
            I3.l(
                component.serverRepository.get(),
                component.settings.get(),
                component.dispatcher.get()) as T
        // Built with no arguments, so nothing from the graph is touched.
        22 ->
            k4.d() as T
        23 -> {
            val application = Contexts.getApplication(component.appComponent.appContext)
            // Fails before any repository is resolved if the Application cannot be found.
            Preconditions.checkNotNull(application)
            app.main.MainViewModel(
                application,
                AppGraph.provideGuideRepository(component),
                AppComponent.createPlaylistRepo(owner),
                AppGraph.provideContentRepository(component),
                component.channelRepository.get(),
                AppGraph.provideAccountRepository(component),
                component.settings.get(),
                component.profileManager.get(),
                component.dispatcher.get()) as T
        }
        // The only branch that reads preferenceManager.
        24 ->
            O4.c(component.preferenceManager.get()) as T
        25 ->
            V4.e(
                AppComponent.createChannelDao(owner),
                component.settings.get(),
                AppGraph.provideContentRepository(component),
                AppComponent.createSessionDao(owner),
                AppComponent.createHistoryDao(owner),
                component.dispatcher.get()) as T
        26 ->
            movies.MoviesViewModel(
                AppComponent.createChannelDao(owner),
                AppGraph.provideContentRepository(component),
                AppComponent.createFavoriteDao(owner),
                AppComponent.createSessionDao(owner),
                component.settings.get(),
                AppComponent.createHistoryDao(owner),
                component.dispatcher.get()) as T
        27 ->
            Q4.i(
                component.mediaRepository.get(),
                component.channelRepository.get(),
                component.settings.get()) as T
        // This branch and index 27 both take mediaRepository; index 27 adds the channel repository
        // and settings instead of the dispatcher.
        28 ->
            C4.p(component.mediaRepository.get(), component.dispatcher.get()) as T
        29 ->
            app.details.MovieDetailViewModel(
                AppGraph.provideContentRepository(component),
                AppComponent.createFavoriteDao(owner),
                AppComponent.createPlaylistRepo(owner),
                component.settings.get(), component.dispatcher.get()) as T
        // Both the Application and the raw context are checked, in that order, before
        // RecordingRepository is created.
        30 -> {
            val application = Contexts.getApplication(component.appComponent.appContext)
            Preconditions.checkNotNull(application)
            val context = component.appComponent.appContext
            Preconditions.checkNotNull(context)
            app.recordings.RecordingsViewModel(
                application,
                RecordingRepository(context),
                component.channelRepository.get()) as T
        }
        31 ->
            D4.e(component.settings.get()) as T
        32 -> {
            // graph is the same object as component. Settings is therefore fetched twice from one
            // provider: once for CatchupSource and once as a direct argument.
            val graph = owner.appComponent
            val settings = graph.settings.get()
            val apiClient = graph.apiClient.get()
            val dao = graph.database.get().catchupDao()
            Preconditions.checkNotNull(dao)
            // CatchupSource is built inline from the settings, apiClient and catchupDao fetched
            // just above, rather than through a companion helper. Its settings and the direct
            // settings argument come from two separate get() calls on the same provider.
            catchup.CatchupViewModel(
                CatchupSource(
                    settings,
                    apiClient,
                    dao),
                AppGraph.provideContentRepository(component),
                component.channelRepository.get(),
                AppComponent.createChannelDao(owner),
                AppComponent.createCategoryDao(owner),
                AppComponent.createSessionDao(owner),
                component.settings.get(),
                AppComponent.createFavoriteDao(owner),
                component.dispatcher.get()) as T
        }
        33 ->
            l4.e(AppGraph.provideContentRepository(component), component.dispatcher.get()) as T
        34 ->
            com.welbera.androidiptv.player.series.SeriesPlayerViewModel(
                component.settings.get(),
                AppComponent.createSessionDao(owner),
                AppGraph.provideContentRepository(component),
                AppComponent.createHistoryDao(owner),
                component.dispatcher.get()) as T
        35 ->
            series.SeriesViewModel(
                AppGraph.provideContentRepository(component),
                AppComponent.createCategoryDao(owner),
                AppComponent.createSessionDao(owner),
                AppComponent.createFavoriteDao(owner),
                component.settings.get(),
                AppComponent.createHistoryDao(owner),
                component.dispatcher.get()) as T
        36 ->
            E4.g(component.settings.get()) as T
        37 ->
            app.search.SearchViewModel(
                component.settings.get(),
                AppGraph.provideContentRepository(component),
                AppGraph.provideAccountRepository(component),
                component.playerController.get(),
                AppComponent.createFavoriteDao(owner),
                component.dispatcher.get()) as T
        // Takes the Application and the content repository only.
        38 -> {
            val application = Contexts.getApplication(component.appComponent.appContext)
            Preconditions.checkNotNull(application)
            G4.e(
                application,
                AppGraph.provideContentRepository(component)) as T
        }
        39 ->
            app.settings.ConfigViewModel(component.settings.get()) as T
        40 ->
            m4.a(AppGraph.provideContentRepository(component)) as T
        41 ->
            H4.j(
                AppGraph.provideContentRepository(component),
                component.channelRepository.get(),
                component.dispatcher.get()) as T
        42 ->
            app.ui.callbacks.AuthViewModel(
                AppGraph.provideAccountRepository(component),
                component.settings.get()) as T
        43 ->
            app.themes.ThemesViewModel(
                AppGraph.provideContentRepository(component),
                AppGraph.provideAccountRepository(component),
                component.settings.get(),
                AppComponent.createFavoriteDao(owner),
                component.dispatcher.get()) as T
        44 ->
            app.settings.SettingsViewModel(component.settings.get()) as T
        else -> throw AssertionError(index)
      }
    }
  }

  /**
   * INDEX_BASE is 0, the same as the first index handed to a ProviderFactory.
   */
  public object Constants {
    public const val INDEX_BASE: Int = 0
  }

  /**
   * Helpers shared by many get() branches. Each call builds a new wrapper around a DAO from the
   * graph's database. Each runs the null check before wrapping, so a missing DAO stops
   * construction of the whole object being built.
   */
  public companion object {
    @JvmStatic
    public fun createFavoriteDao(component: AppComponent): UserDao {
      val dao = component.appComponent.database.get().userDao()
      Preconditions.checkNotNull(dao)
      return UserDao(dao)
    }

    @JvmStatic
    public fun createHistoryDao(component: AppComponent): HistoryDao {
      val dao = component.appComponent.database.get().historyDao()
      Preconditions.checkNotNull(dao)
      return HistoryDao(dao)
    }

    @JvmStatic
    public fun createChannelDao(component: AppComponent): ChannelDao {
      val graph = component.appComponent
      val settings = graph.settings.get()
      val apiClient = graph.apiClient.get()
      val dao = graph.database.get().channelDao()
      Preconditions.checkNotNull(dao)
      return ChannelDao(
          settings,
          apiClient,
          dao)
    }

    @JvmStatic
    public fun createPlaylistRepo(component: AppComponent): PlaylistRepo {
      val graph = component.appComponent
      return PlaylistRepo(
          graph.settings.get(),
          graph.apiClient.get(),
          graph.playlistDao())
    }

    @JvmStatic
    public fun createCategoryDao(component: AppComponent): CategoryDao {
      val graph = component.appComponent
      val settings = graph.settings.get()
      val apiClient = graph.apiClient.get()
      val dao = graph.database.get().categoryDao()
      Preconditions.checkNotNull(dao)
      return CategoryDao(
          settings,
          apiClient,
          dao)
    }

    @JvmStatic
    public fun createSessionDao(component: AppComponent): SessionDao {
      val graph = component.appComponent
      val sessionDao = graph.database.get().sessionDao()
      Preconditions.checkNotNull(sessionDao)
      val sessionStateDao = graph.database.get().sessionStateDao()
      Preconditions.checkNotNull(sessionStateDao)
      return SessionDao(
          sessionDao,
          sessionStateDao)
    }
  }
}
