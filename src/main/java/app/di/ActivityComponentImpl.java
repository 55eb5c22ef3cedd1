/*
 * Serves one activity's dependencies. It fills MainActivity and StartActivity fields from
 * providers on the application graph, hands out fragment component builders bound to itself, and
 * supplies the view-model factory data that Hilt reads. The application graph and
 * activity-retained component given to the constructor are shared with every fragment builder and
 * view-model builder it creates. Nothing is cached: each call to the factory or builder method
 * builds a new object.
 */
package app.di;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;
import com.welbera.androidiptv.app.main.MainActivity;
import com.welbera.androidiptv.start.StartActivity;
import components.FragmentComponentBuilderImpl;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.internal.LazyClassKeyMap;
import factories.ViewModelComponentBuilderImpl;
import java.util.Map;

public final class ActivityComponentImpl extends ActivityComponentBase {
  public final ActivityRetainedComponentImpl activityRetainedComponent;
  public final AppGraph applicationComponent;
  public final ActivityComponentImpl self = this;

  @Override
  public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    // keys of the injectable view models
    Preconditions.checkArgument(45 >= 0, "expectedSize");
    ImmutableMap.Builder<String, Boolean> keys = ImmutableMap.builderWithExpectedSize(45);
    // Every value is TRUE; only the key set matters.
    Boolean present = Boolean.TRUE;
    keys.put("A4.d", present);
    keys.put("A3.b", present);
    keys.put("L3.d", present);
    keys.put("B3.e", present);
    keys.put("J4.f", present);
    keys.put("app.categories.CategoriesViewModel", present);
    keys.put("com.welbera.androidiptv.player.catchup.CatchupPlaybackViewModel", present);
    keys.put("D3.g", present);
    keys.put("e4.a", present);
    keys.put("app.favorites.FavoritesViewModel", present);
    keys.put("R3.g", present);
    keys.put("z4.a", present);
    keys.put("episodes.EpisodesViewModel", present);
    keys.put("j4.c", present);
    keys.put("U3.j", present);
    keys.put("B4.j", present);
    keys.put("app.guide.GuideViewModel", present);
    keys.put("com.welbera.androidiptv.main.home.HomeViewModel", present);
    keys.put("app.preview.controller.LiveControllerViewModel", present);
    keys.put("com.welbera.androidiptv.main.preview.PlayerViewModel", present);
    keys.put("U4.d", present);
    keys.put("I3.l", present);
    keys.put("k4.d", present);
    keys.put("app.main.MainViewModel", present);
    keys.put("O4.c", present);
    keys.put("V4.e", present);
    keys.put("movies.MoviesViewModel", present);
    keys.put("Q4.i", present);
    keys.put("C4.p", present);
    keys.put("app.details.MovieDetailViewModel", present);
    keys.put("app.recordings.RecordingsViewModel", present);
    keys.put("D4.e", present);
    keys.put("catchup.CatchupViewModel", present);
    keys.put("l4.e", present);
    keys.put("com.welbera.androidiptv.player.series.SeriesPlayerViewModel", present);
    keys.put("series.SeriesViewModel", present);
    keys.put("E4.g", present);
    keys.put("app.search.SearchViewModel", present);
    keys.put("G4.e", present);
    keys.put("app.settings.ConfigViewModel", present);
    keys.put("m4.a", present);
    keys.put("H4.j", present);
    keys.put("app.ui.callbacks.AuthViewModel", present);
    keys.put("app.themes.ThemesViewModel", present);
    keys.put("app.settings.SettingsViewModel", present);
    ImmutableMap<String, Boolean> keyMap = keys.build();
    // Lookups by Class go through the class name, so app.main.MainViewModel.class finds the
    // "app.main.MainViewModel" entry without every listed class being loaded up front.
    Map<Class<?>, Boolean> lazyKeys = LazyClassKeyMap.of(keyMap);
    // View models get the retained component, not this activity component, so they are built from
    // state that outlives one activity instance.
    return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(lazyKeys, new ViewModelComponentBuilderImpl(applicationComponent, activityRetainedComponent));
  }

  public ActivityComponentImpl(AppGraph _applicationComponent,
      ActivityRetainedComponentImpl _activityRetainedComponent) {
    applicationComponent = _applicationComponent;
    activityRetainedComponent = _activityRetainedComponent;
  }

  @Override
  public FragmentComponentBuilderImpl fragmentComponentBuilder() {
    // Passing self ties each new fragment component to this activity component, so fragments
    // delegate view-model factory requests here.
    return new FragmentComponentBuilderImpl(applicationComponent, activityRetainedComponent, self);
  }

  @Override
  public void injectMainActivity(MainActivity mainActivity) {
    // Each field takes one get() per injection; whether activities share an instance depends on
    // how the provider is scoped.
    mainActivity.config = applicationComponent.configProvider.get();
    mainActivity.pushNotificationService = applicationComponent.pushNotificationServiceProvider.get();
    mainActivity.vpnConnector = applicationComponent.vpnConnectorProvider.get();
  }

  @Override
  public void injectStartActivity(StartActivity startActivity) {
    startActivity.config = applicationComponent.configProvider.get();
  }

  public static final class ProviderIds {
    public static final int id = 0;
  }
}
